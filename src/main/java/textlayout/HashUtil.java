/*
 * Adds a string's hash to a running value and multiplies by seed; e.g. "a" (97), previous 1, seed
 * 31 gives (1+97)*31 = 3038, with int overflow wrapping.
 */
package textlayout;

public final class HashUtil {
    public static int hashCombine(final String sth, final int previous, final int seed) {
        return (previous + sth.hashCode()) * seed;
    }
}
