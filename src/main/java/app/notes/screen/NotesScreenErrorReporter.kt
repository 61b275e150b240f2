package app.notes.screen

import io.reactivex.rxjava3.functions.Consumer

// Logs a failed report of the notes screen
internal object NotesScreenErrorReporter : Consumer<Throwable> {
    /**
     * Only logs the throwable and does not rethrow it, so a failed report does not propagate
     * further from here.
     */
    override fun accept(throwable: Throwable) {
        app.logging.Logger2.e(throwable, "CardDetailNotesActivity: reporting notes screen displayed event failed")
    }

}
