package app.notes

import b50.f_2
import logging.Logger

/**
 * Logs a failure to report the notes screen displayed event.
 */
object NotesScreenErrorLogger: f_2<Throwable> {
    /**
     * Only logs the failure with its throwable; nothing is rethrown.
     */
    override fun accept(throwable: Throwable) {
        Logger.error(
            throwable,
            "CardDetailNotesActivity: reporting notes screen displayed event failed"
        )
    }
}
