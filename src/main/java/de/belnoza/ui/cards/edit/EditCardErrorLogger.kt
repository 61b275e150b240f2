/*
 * Logs any Throwable it receives as an error with a fixed persist-card message.
 */
package de.belnoza.ui.cards.edit

import logging.Logger

object EditCardErrorLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Logger.error(error, "EditCardPresenter: persist card error")
    }

}
