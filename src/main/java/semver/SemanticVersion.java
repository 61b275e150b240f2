/*
 * Parses and models a semantic version: a core triple, optional pre-release identifiers after a
 * hyphen, and optional build identifiers after a plus. parse reads the input once through a
 * Tokenizer, reading numbers, consuming separators with expect and using the shared lookahead to
 * decide what comes next. Any mismatch surfaces as an exception from the tokenizer or from the
 * checks here. Ordering, equality and hashing use only the core and the pre-release, so build
 * metadata never affects comparison.
 */
package semver;

import java.util.ArrayList;
import lexer.Lookahead;

public final class SemanticVersion implements Comparable<SemanticVersion> {

    public static SemanticVersion parse(String input) {
        final Tokenizer tokenizer = new Tokenizer(input);

        // readNumeric supplies the digits; a value beyond the int range makes parseInt throw
        // NumberFormatException.
        int major = Integer.parseInt(tokenizer.readNumeric());
        tokenizer.expect(Tokenizer.Token.DOT);

        int minor = Integer.parseInt(tokenizer.readNumeric());
        tokenizer.expect(Tokenizer.Token.DOT);

        int patch = Integer.parseInt(tokenizer.readNumeric());
        CoreVersion coreVersion = new CoreVersion(major, minor, patch);

        Identifiers preRelease = Identifiers.EMPTY;
        Identifiers build = Identifiers.EMPTY;

        // After the patch number only a hyphen, a plus or the end of input may follow, and the
        // returned character picks the branch.
        Character next = tokenizer.expect(Tokenizer.Token.HYPHEN, Tokenizer.Token.PLUS, Tokenizer.Token.EOI);

        if (Tokenizer.Token.HYPHEN.matches(next)) {
            Tokenizer.Token[] expected = {Tokenizer.Token.DIGIT, Tokenizer.Token.LETTER, Tokenizer.Token.HYPHEN};
            Lookahead lookahead = tokenizer.lookahead;
            // A hyphen must be followed by a digit, letter or hyphen; otherwise the error reports
            // the peeked character and its offset.
            if (!lookahead.nextMatches(expected)) {
                throw new UnexpectedCharException((Character) lookahead.peek(1), lookahead.offset, expected);
            }

            // For 1.0.0-rc.1+build.5 this loop reads rc as alphanumeric and 1 as numeric, then
            // stops at the plus.
            ArrayList<String> parts = new ArrayList<>();
            while (true) {
                tokenizer.checkIdentifierNotEmpty();
                // A letter or hyphen before the next separator makes the part alphanumeric.
                parts.add(lookahead.nextMatchesBefore(
                        tokenizer.nearestOf(Tokenizer.Token.DOT, Tokenizer.Token.PLUS, Tokenizer.Token.EOI),
                        new Tokenizer.Token[]{Tokenizer.Token.LETTER, Tokenizer.Token.HYPHEN})
                        ? tokenizer.readAlphanumeric() : tokenizer.readNumeric());
                // A dot after a part means another part follows; anything else ends the
                // pre-release.
                if (!lookahead.nextMatches(new Tokenizer.Token[]{Tokenizer.Token.DOT})) {
                    break;
                }
                tokenizer.expect(Tokenizer.Token.DOT);
            }

            preRelease = new Identifiers(parts.toArray(new String[parts.size()]));
            // A pre-release may only be followed by build metadata or the end of input.
            next = tokenizer.expect(Tokenizer.Token.PLUS, Tokenizer.Token.EOI);
        }

        if (Tokenizer.Token.PLUS.matches(next)) {
            build = tokenizer.readIdentifiers();
        }

        tokenizer.expect(Tokenizer.Token.EOI);
        return new SemanticVersion(coreVersion, preRelease, build);
    }

    public final CoreVersion core;

    public final Identifiers preRelease;

    public final Identifiers build;

    public SemanticVersion(CoreVersion core, Identifiers preRelease, Identifiers build) {
        this.core = core;
        this.preRelease = preRelease;
        this.build = build;
    }

    @Override
    public final int compareTo(SemanticVersion o) {
        // Build identifiers are skipped, so 1.0.0+a and 1.0.0+b compare as equal.
        int result = core.compareTo(o.core);
        if (result == 0) {
            result = preRelease.compareTo(o.preRelease);
        }

        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SemanticVersion)) return false;

        SemanticVersion that = (SemanticVersion) o;
        return compareTo(that) == 0;
    }

    @Override
    public final int hashCode() {
        int result = 5;
        // Like compareTo, this leaves out the build identifiers, so equal versions hash alike.
        result = core.hashCode() + 97 * result;
        result = preRelease.hashCode() + 97 * result;

        return result;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder(core.toString());
        final String preString = preRelease.toString();

        // Empty identifiers print as an empty string, so a release shows no hyphen.
        if (!preString.isEmpty()) {
            builder.append("-").append(preString);
        }

        final String buildString = build.toString();
        if (!buildString.isEmpty()) {
            builder.append("+").append(buildString);
        }

        return builder.toString();
    }
}
