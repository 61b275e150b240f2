/*
 * Sends SDK log messages to Timber, adding "Sync/" and the caller's tag to each one so every line
 * shares one format. forTag returns a TaggedLogger that holds one tag and passes each call to the
 * matching Logger method, so callers do not repeat the tag.
 */
package de.belnoza.syncsdk.util

import timber.log.Timber

object Logger {

    fun verbose(tag: String, message: String) {
        Timber.v("Sync/$tag: $message")
    }

    fun debug(tag: String, message: String) {
        Timber.d("Sync/$tag: $message")
    }

    fun info(tag: String, message: String) {
        Timber.i("Sync/$tag: $message")
    }

    fun warn(tag: String, message: String) {
        Timber.w("Sync/$tag: $message")
    }

    fun error(tag: String, message: String) {
        Timber.e("Sync/$tag: $message")
    }

    /**
     * Timber takes the throwable first, so its stack trace is logged along with the formatted
     * message.
     */
    fun error(tag: String, message: String, throwable: Throwable) {
        Timber.e(throwable, "Sync/$tag: $message")
    }

    fun forTag(tag: String): TaggedLogger {
        return TaggedLogger(tag, this)
    }

    class TaggedLogger(private val tag: String, private val logger: Logger) {

        fun verbose(message: String) {
            logger.verbose(tag, message)
        }

        fun debug(message: String) {
            logger.debug(tag, message)
        }

        fun info(message: String) {
            logger.info(tag, message)
        }

        fun warn(message: String) {
            logger.warn(tag, message)
        }

        fun error(message: String) {
            logger.error(tag, message)
        }

        fun error(message: String, throwable: Throwable) {
            logger.error(tag, message, throwable)
        }
    }

}
