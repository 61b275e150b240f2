/*
 * Logs input-feed errors through Logger.logError with a fixed presenter message.
 */
package de.belnoza.ui.cards.edit

import logging.Logger

internal object BindOnError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.logError(error, "EditCardPresenter: error in input feed")
    }
}
