package de.belnoza.util.pattern_formatter;

import java.util.HashMap;
import java.util.Map;

public class FormattingPatternBuilder {

    /**
     * Builds a {@link FormattingPattern} from a pattern string.
     * <p>
     * `#` matches any digit, digits and letters match themselves; every other character
     * is not part of the regex but collected as formatting shown at the current position.
     */
    public static FormattingPattern fromPatternString(String sequence) {
        char[] chars = sequence.toCharArray();

        Map<Integer, String> formattings = new HashMap<>();
        String regex = "";

        // charPos counts only characters that enter the regex, so each separator is keyed by how
        // many input characters come before it.
        int charPos = 0;
        for (char c : chars) {
            if (c == '#') {
                regex = regex + "[0-9]";
                charPos++;
            } else if (isFixedChar(c)) {
                regex = regex + c;
                charPos++;
            } else {
                String existingFormat = formattings.get(charPos);
                if (existingFormat == null) {
                    existingFormat = "";
                }
                formattings.put(charPos, existingFormat + c);
            }
        }

        FormattingPattern formattingPattern = new FormattingPattern(regex);
        for (Integer index : formattings.keySet()) {
            formattingPattern.addFormatting(index, formattings.get(index));
        }

        return formattingPattern;
    }

    private static boolean isFixedChar(char c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }
}
