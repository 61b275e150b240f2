package de.belnoza.belnoza.wear.util;

/**
 * Both methods discard their message. enabled and startTime are never read.
 */
public class DebugLog {

    private static boolean enabled = true;
    private static final long startTime = System.currentTimeMillis();

    // Logging is a no-op in this build.
    public static void logInfo(String message) {
    }

    public static void logWarning(String message) {
    }
}
