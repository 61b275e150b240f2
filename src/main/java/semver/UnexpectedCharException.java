/*
 * Parse error for a single character that matched none of the expected tokens; it records the
 * character, its position and the expected tokens for its message.
 */
package semver;

import java.util.Arrays;
import lexer.UnexpectedChar;

public final class UnexpectedCharException extends SemVerException {

    public final Character character;
    public final int position;
    public final Tokenizer.Token[] expected;

    public UnexpectedCharException(UnexpectedChar exception) {
        // Kind 0 with a null message; toString below builds the text instead.
        super(0);

        position = exception.position;
        character = (Character) exception.character;
        // Copies the fields of a lexer UnexpectedChar and casts them to this package's types.
        expected = (Tokenizer.Token[]) exception.expected;
    }

    public UnexpectedCharException(Character character, int position, Tokenizer.Token... expected) {
        super(0);

        this.character = character;
        this.position = position;
        this.expected = expected;
    }

    @Override
    public final String toString() {
        Tokenizer.Token matching = null;

        // Labels the character with the first token kind that matches it, or null if none does.
        for (Tokenizer.Token token : Tokenizer.Token.values()) {
            if (token.matches(character)) {
                matching = token;
                break;
            }
        }

        String message = String.format("Unexpected character '%s(%s)' at position '%d'",
                matching, character, position);

        // With an empty expected list, the expecting clause is left out.
        if (expected.length > 0) {
            message += String.format(", expecting '%s'", Arrays.toString(expected));
        }

        return message;
    }
}
