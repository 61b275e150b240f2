/*
 * Writes app log messages at five levels, each prefixed with the milliseconds since the class was
 * loaded. Every level method builds the text the same way, with the time prefix and then
 * createMsg. It then picks one sink by Config.LOG_TO_LOGCAT: logcat under one fixed tag, or the
 * Crashlytics log. The two throwable methods turn the stack trace into text and pass it to e, and
 * reportException also hands the throwable itself to Crashlytics.
 */
package de.belnoza.services.logging;

import android.util.Log;

import de.belnoza.common.util.Logger;
import de.belnoza.config.Config;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LoggerImpl implements Logger {

    private static final float TAB_WIDTH = 8.0F;
    private static final int DEFAULT_MSG_WIDTH = 40;
    private static final String DEFAULT_TAG = "belnoza";
    private static final boolean showTimeSinceAppStart = true;
    /**
     * Set once when the class is initialized, so the prefix counts from class load: a message
     * logged 1500 ms later reads "1500 ms hello".
     */
    private static final long start = System.currentTimeMillis();

    /**
     * Package-private, so code outside this package cannot construct a logger directly, while
     * LoggerImpl_Factory in the same package can.
     */
    LoggerImpl() {}

    @Override
    public void d(String msg) {
        msg = timeSinceAppStart(msg);
        msg = createMsg(msg);
        // With LOG_TO_LOGCAT the level and the fixed tag go to logcat. Otherwise only the text
        // goes to the Crashlytics log and the level is lost.
        if (Config.LOG_TO_LOGCAT) {
            Log.println(Log.DEBUG, createTag(), msg);
        } else {
            FirebaseCrashlytics.getInstance().log(msg);
        }
    }

    private static String timeSinceAppStart(String msg) {
        long now = System.currentTimeMillis();
        return (now - start) + " ms " + msg;
    }

    private static String createMsg(String msg) {
        return msg;
    }

    private static String createTag() {
        return DEFAULT_TAG;
    }

    private static String createTabing(int strLen) {
        int col = (int) Math.ceil((DEFAULT_MSG_WIDTH - strLen) / TAB_WIDTH);
        String tabing = "";
        for (int i = 0; i < col; i++) {
            tabing += "\t";
        }
        return tabing;
    }

    @Override
    public void e(String msg) {
        // e is also the path for both throwable methods below, so stack traces get the same time
        // prefix and the same sink choice.
        msg = timeSinceAppStart(msg);
        msg = createMsg(msg);
        if (Config.LOG_TO_LOGCAT) {
            Log.println(Log.ERROR, createTag(), msg);
        } else {
            FirebaseCrashlytics.getInstance().log(msg);
        }
    }

    @Override
    public void i(String msg) {
        msg = timeSinceAppStart(msg);
        msg = createMsg(msg);
        if (Config.LOG_TO_LOGCAT) {
            Log.println(Log.INFO, createTag(), msg);
        } else {
            FirebaseCrashlytics.getInstance().log(msg);
        }
    }

    @Override
    public void v(String msg) {
        msg = timeSinceAppStart(msg);
        msg = createMsg(msg);
        if (Config.LOG_TO_LOGCAT) {
            Log.println(Log.VERBOSE, createTag(), msg);
        } else {
            FirebaseCrashlytics.getInstance().log(msg);
        }
    }

    @Override
    public void w(String msg) {
        msg = timeSinceAppStart(msg);
        msg = createMsg(msg);
        if (Config.LOG_TO_LOGCAT) {
            Log.println(Log.WARN, createTag(), msg);
        } else {
            FirebaseCrashlytics.getInstance().log(msg);
        }
    }

    @Override
    public void stacktraceError(Throwable throwable) {
        // Only logs at error level; unlike reportException it never records the throwable with
        // Crashlytics.
        e(Log.getStackTraceString(throwable));
    }

    @Override
    public void reportException(Throwable throwable) {
        // The trace text goes through e first. The throwable is then recorded with Crashlytics as
        // a non-fatal exception, whatever Config.LOG_TO_LOGCAT says.
        e(Log.getStackTraceString(throwable));
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

}
