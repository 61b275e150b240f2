/*
 * Returns 1, -1 or 0 by comparing two ints directly.
 */
package de.belnoza.util;

public class ComparisonUtils {

    public static int compareInt(final int l, final int r) {
        return l > r ? 1 : l < r ? -1 : 0;
    }

}
