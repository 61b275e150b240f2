package app.logging

/*
 * Short forms of the Logger2 calls; each one logs exactly as the Logger2 call it names.
 */

fun log(message: String) = Logger2.log(message)

fun info(message: String) = Logger2.info(message)

fun warn(message: String) = Logger2.warn(message)

fun warn(t: Throwable, message: String) = Logger2.warn(t, message)

fun warning(message: String) = Logger2.warning(message)

fun error(t: Throwable, message: String) = Logger2.error(t, message)

fun String.logError() = Logger2.logError(this)
