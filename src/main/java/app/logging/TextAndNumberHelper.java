/*
 * concatTwo appends both strings to the caller's builder and returns its full text, and d returns
 * its argument unchanged.
 */
package app.logging;

import transfer.h_2;

public final class TextAndNumberHelper implements h_2 {
    public static String concatTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    @Override
    public double d(double value) {
        return value;
    }
}
