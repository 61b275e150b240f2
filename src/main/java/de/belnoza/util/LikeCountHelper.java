/*
 * Shortens like counts for display: below 1000 the plain number is shown, otherwise one decimal
 * with K or M, e.g. 1500 gives "1.5 K".
 */
package de.belnoza.util;

public class LikeCountHelper {

    public static String toNiceString(int likeCount) {
        return toNiceString((long) likeCount);
    }

    public static String toNiceString(long likeCount) {
        if (likeCount < 1000L) return Long.toString(likeCount);
        // The exponent is capped at 2, so billions are still shown in M.
        int exp = Math.min((int) (Math.log(likeCount) / Math.log(1000L)), "KM".length());

        char unit = "KM".charAt(exp - 1);

        return String.format("%.1f %s", likeCount / Math.pow(1000L, exp), unit);
    }

}
