/*
 * Logs card persistence failures through Logger.logError with a fixed presenter message.
 */
package de.belnoza.ui.cards.edit

import logging.Logger

internal object PersistCardError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.logError(error, "EditCardPresenter: persist card error")
    }
}
