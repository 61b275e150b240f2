package app.notes.screen

import Fk.f_2

// Logs a failed report of the notes screen
internal object NotesScreenErrorReporter : f_2<Throwable> {
    /**
     * Only logs the throwable and does not rethrow it, so a failed report does not propagate
     * further from here.
     */
    override fun accept(throwable: Throwable) {
        zm.a_2.e(throwable, "CardDetailNotesActivity: reporting notes screen displayed event failed")
    }

}
