package de.belnoza.ui.cards.edit

import io.reactivex.functions.Consumer
import logging.Logger as DiagnosticLog

internal object SuggestionsErrorLogger : Consumer<Throwable> {
    /**
     * Runs at most once per subscription, because an RxJava error ends the stream.
     */
    override fun accept(error: Throwable) {
        DiagnosticLog.logException(error)
    }
}
