/*
 * Holds a shared Unicode string constant for the black star symbol.
 */
package de.belnoza.util;

public class Unicode {

    // Shapes/Stars
    public static final String BLACK_STAR = "\u2605";
}
