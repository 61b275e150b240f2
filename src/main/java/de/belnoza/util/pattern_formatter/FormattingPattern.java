/*
 * Wraps a compiled regex together with per-position formatting strings and optional checksum
 * flags, and classifies an input as not matching, partially typed or complete. isValidInput runs
 * the regex over the whole input; a full match is reported complete only when every enabled
 * checksum also passes, while a non-matching input that ran into its end counts as partial. The
 * flag setters and addFormatting return this, so a pattern can be configured in one chained
 * expression.
 */
package de.belnoza.util.pattern_formatter;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;

public class FormattingPattern {


    /**
     * Result codes of isValidInput, ordered from no match to full match; the text watcher treats 0
     * as its "no result yet" marker.
     */
    public static final int MATCHES_NOT = 0;
    public static final int MATCHES_PARTIAL = 1;
    public static final int MATCHES_COMPLETE = 2;

    /**
     * Maps a position in the input to the text shown there; getFormattings hands out this same
     * map, not a copy.
     */
    private Map<Integer, String> formattings = new HashMap<>();
    private boolean hasCsPbStyle = false;
    private boolean hasCs13mod10 = false;
    private Pattern pattern;

    public FormattingPattern(String regex) {
        pattern = Pattern.compile(regex);
    }

    /**
     * Appends to any text already stored at this position, so adding " " and then "-" at 4 leaves
     * " -".
     */
    public FormattingPattern addFormatting(int position, String str) {
        String existingFormatting = formattings.get(position);
        if (existingFormatting == null) {
            existingFormatting = "";
        }
        formattings.put(position, existingFormatting + str);
        return this;
    }

    public Map<Integer, String> getFormattings() {
        return formattings;
    }

    public Pattern getPattern() {
        return pattern;
    }

    public FormattingPattern hasCs13mod10() {
        this.hasCs13mod10 = true;
        return this;
    }

    public FormattingPattern hasCsPbStyle() {
        this.hasCsPbStyle = true;
        return this;
    }

    public int isValidInput(String input) {

        Matcher matcher = pattern.matcher(input);

        boolean matches = matcher.matches();
        // hitEnd is true when the matcher needed more input, so "12" against three digits reads as
        // partial while "1a" reads as no match.
        boolean thinksPartial = matcher.hitEnd();

        if (matches || thinksPartial) {
            if (matches) {
                // A full match whose checksum fails falls through to MATCHES_NOT.
                if (isCsValid(input)) {
                    return MATCHES_COMPLETE;
                }
            } else {
                return MATCHES_PARTIAL;
            }
        }

        return MATCHES_NOT;
    }

    private boolean isCsValid(String input) {
        try {
            boolean isValid = true;

            if (isCsPbStyle() && !isCsPbStyleValid(input)) {
                isValid = false;
            }

            if (isCs13mod10() && !isCs13mod10Valid(input)) {
                isValid = false;
            }

            return isValid;
        } catch (NumberFormatException nfe) {
            // A non-digit character makes parseInt throw, which counts as a failed checksum.
            return false;
        }
    }

    public boolean isCsPbStyle() {
        return hasCsPbStyle;
    }

    private boolean isCsPbStyleValid(String input) {
        // Walks the digits from the right, doubling every second one and adding the digits of each
        // result (the Luhn scheme); for "79927398713" the sum is 70, so it passes.
        int sum = 0;
        for (int i = 0; i < input.length(); i++) {

            int numAtI = Integer.parseInt("" + input.charAt(input.length() - i - 1));
            if (i % 2 == 1) {
                numAtI = numAtI * 2;
            }

            // numAtI / 10 is integer division, so a doubled 8 (16) adds 1 + 6 = 7.
            sum = sum + (int) (Math.floor(numAtI / 10) + (numAtI % 10));
        }

        return (sum % 10 == 0);
    }

    public boolean isCs13mod10() {
        return hasCs13mod10;
    }

    private boolean isCs13mod10Valid(String input) {
        Logger.error("is not implemented yet");
        return false;
    }

}
