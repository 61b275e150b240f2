package sync.log

import app.logging.Logger2

object SyncLogger {

    /**
     * A null tag is accepted here, but every log call then throws NullPointerException at the
     * tag!! check.
     */
    class TagLogger(
        private val tag: String?,
        private val logger: SyncLogger,
    ) {

        /**
         * Logs [message] as info, prefixed with the sync tag.
         */
        fun info(message: String) {
            Logger2.d("Sync/${tag!!}: $message")
        }

        /**
         * Logs [message] as a warning, prefixed with the sync tag.
         */
        fun warn(message: String) {
            Logger2.w("Sync/${tag!!}: $message")
        }

        /**
         * Logs [message] as an error together with [e], prefixed with the sync tag.
         */
        fun error(message: String, e: Exception?) {
            Logger2.e(e, "Sync/${tag!!}: $message")
        }

        /**
         * Logs [message] for debugging, prefixed with the sync tag.
         */
        fun debug(message: String) {
            Logger2.i("Sync/${tag!!}: $message")
        }

        /**
         * Logs [message] verbosely, prefixed with the sync tag.
         */
        fun verbose(message: String) {
            Logger2.v("Sync/${tag!!}: $message")
        }

        /**
         * Logs [message] as fatal, prefixed with the sync tag.
         */
        fun fatal(message: String?) {
            // A null message is logged as the text "null".
            Logger2.w("Sync/${tag!!}: $message")
        }

    }

    /**
     * Get the [TagLogger] instance for the given [tag].
     */
    fun forTag(tag: String?): TagLogger {
        return TagLogger(tag, logger = this)
    }

}
