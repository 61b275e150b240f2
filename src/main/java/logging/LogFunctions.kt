package logging

/*
 * Short forms of the Logger calls; each one logs exactly as the Logger call it names.
 */

fun log(message: String) = Logger.log(message)

@JvmName("logString")
fun String.log() = Logger.log(this)

fun logv(message: String) = Logger.v(message)

fun logVerbose(message: String) = Logger.verbose(message)

fun logd(message: String) = Logger.d(message)

fun logDebug(message: String) = Logger.debug(message)

fun debug(message: String) = Logger.debug(message)

fun logInfo(message: String) = Logger.info(message)

fun info(message: String) = Logger.info(message)

fun logWarn(message: String) = Logger.warn(message)

fun loge(t: Throwable, message: String) = Logger.e(t, message)

fun Throwable.logE(message: String) = Logger.e(this, message)

fun logError(message: String) = Logger.logError(message)

fun logError(t: Throwable, message: String? = null) = Logger.logError(t, message)

/**
 * The message for a failed feed: the state class's simple name followed by the reason, e.g.
 * "CardDetailState feed failed". The throwable must not be null; varName names it in the check.
 */
fun feedErrorMessage(t: Throwable, varName: String, clazz: Class<*>, reason: String): String {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, varName)
    return clazz.simpleName + reason
}

fun Throwable.buildFeedFailedMessage(varName: String, clazz: Class<*>, reason: String): String =
    feedErrorMessage(this, varName, clazz, reason)
