/*
 * Gives the wear classes static warn, error, info and debug calls that take one message string.
 */
package de.belnoza.belnoza.wear.util;

// All logging methods are no-ops.
public class WearLog {

    private static final long startTime = System.currentTimeMillis();

    public static void warn(String message) {
    }


    public static void error(String message) {
    }

    public static void info(String message) {
    }

    public static void debug(String message) {
    }
}
