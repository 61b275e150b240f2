package de.belnoza.util;

import logging.Logger;

/**
 * Static shorthand for the app's logger (logging.Logger), one method per level. The message is
 * passed without arguments, so it is logged as it is and never read as a format string.
 */
public final class Lg {

    private Lg() {
    }

    public static void v(String msg) {
        Logger.v(msg);
    }

    public static void d(String msg) {
        Logger.d(msg);
    }

    public static void w(String msg) {
        Logger.w(msg);
    }

    public static void e(String msg) {
        Logger.e(msg);
    }
}
