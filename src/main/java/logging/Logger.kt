/*
 * Gives Java and Kotlin callers static logging methods by forwarding every call unchanged to
 * Logger2. The class holds no state. @JvmStatic lets Java call Logger.e(...) without going through
 * Companion, and @JvmOverloads adds the overloads Java needs for the optional message. Each of the
 * many near-synonym names maps one to one onto the Logger2 method of the same name.
 */
package logging

import app.logging.Logger2

/**
 * Static logger; each call is passed on unchanged to [Logger2].
 */
class Logger {
    companion object {
        @JvmStatic
        val tree: Logger2
            get() = Logger2

        /**
         * Vararg arguments are spread again with *, so Logger2 gets the individual values rather
         * than one array.
         */
        @JvmStatic fun v(message: String?, vararg args: Any?) = Logger2.v(message, *args)
        @JvmStatic fun verbose(message: String?, vararg args: Any?) = Logger2.verbose(message, *args)
        @JvmStatic fun d(message: String?, vararg args: Any?) = Logger2.d(message, *args)
        /**
         * These overloads differ by argument type: d(message) and d(t) resolve to different
         * Logger2 methods.
         */
        @JvmStatic fun d(t: Throwable?) = Logger2.d(t)
        @JvmStatic fun debug(message: String?, vararg args: Any?) = Logger2.debug(message, *args)
        @JvmStatic fun logD(message: String?) = Logger2.logD(message)
        @JvmStatic fun logDebug(message: String?) = Logger2.logDebug(message)
        @JvmStatic fun model(message: String?) = Logger2.model(message)
        @JvmStatic fun i(message: String?, vararg args: Any?) = Logger2.i(message, *args)
        @JvmStatic fun info(message: String?, vararg args: Any?) = Logger2.info(message, *args)
        @JvmStatic fun log(message: String?, vararg args: Any?) = Logger2.log(message, *args)
        @JvmStatic fun log(t: Throwable?) = Logger2.log(t)
        @JvmStatic fun logInfo(message: String?) = Logger2.logInfo(message)
        @JvmStatic fun logMessage(message: String?) = Logger2.logMessage(message)
        @JvmStatic fun w(message: String?, vararg args: Any?) = Logger2.w(message, *args)
        @JvmStatic fun warn(message: String?, vararg args: Any?) = Logger2.warn(message, *args)
        @JvmStatic @JvmOverloads fun warn(t: Throwable?, message: String? = null) = Logger2.warn(t, message)
        @JvmStatic fun warning(message: String?) = Logger2.warning(message)
        @JvmStatic @JvmOverloads fun warning(t: Throwable?, message: String? = null) = Logger2.warning(t, message)
        @JvmStatic fun logWarning(message: String?) = Logger2.logWarning(message)
        @JvmStatic fun e(message: String?, vararg args: Any?) = Logger2.e(message, *args)
        @JvmStatic @JvmOverloads fun e(t: Throwable?, message: String? = null) = Logger2.e(t, message)
        @JvmStatic fun error(message: String?, vararg args: Any?) = Logger2.error(message, *args)
        /**
         * error(message, throwable) and error(e, message) differ only in argument order, so a call
         * with two null literals is ambiguous and needs a typed value to pick one.
         */
        @JvmStatic fun error(message: String?, throwable: Throwable?) = Logger2.error(message, throwable)
        @JvmStatic @JvmOverloads fun error(e: Throwable?, message: String? = null) = Logger2.error(e, message)
        @JvmStatic @JvmOverloads fun exception(t: Throwable?, message: String? = null) = Logger2.exception(t, message)
        @JvmStatic fun logError(message: String?, vararg args: Any?) = Logger2.logError(message, *args)
        @JvmStatic @JvmOverloads fun logError(t: Throwable?, message: String? = null) = Logger2.logError(t, message)
        @JvmStatic @JvmOverloads fun logException(t: Throwable?, message: String? = null) = Logger2.logException(t, message)
        @JvmStatic fun logErrorWithMessage(t: Throwable?, message: String?) = Logger2.logErrorWithMessage(t, message)
        @JvmStatic fun logExceptionWithContext(t: Throwable?, context: String?) = Logger2.logExceptionWithContext(t, context)
        /**
         * Like every member above, the report and record methods forward their arguments and
         * return Logger2's result as it is.
         */
        @JvmStatic @JvmOverloads fun report(t: Throwable?, message: String? = null) = Logger2.report(t, message)
        @JvmStatic fun reportError(t: Throwable?) = Logger2.reportError(t)
        @JvmStatic fun reportNonFatal(t: Throwable?) = Logger2.reportNonFatal(t)
        @JvmStatic fun reportWithMessage(t: Throwable?, message: String?) = Logger2.reportWithMessage(t, message)
        @JvmStatic fun recordError(t: Throwable?) = Logger2.recordError(t)
        @JvmStatic fun recordException(t: Throwable?) = Logger2.recordException(t)
    }
}
