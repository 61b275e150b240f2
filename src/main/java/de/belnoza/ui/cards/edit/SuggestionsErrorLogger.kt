/*
 * Sends each store-suggestions error it receives to Logger.logException.
 */
package de.belnoza.ui.cards.edit

import io.reactivex.functions.Consumer
import logging.Logger

internal object SuggestionsErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.logException(error)
    }
}
