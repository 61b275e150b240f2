package de.belnoza.ui.cards.edit

import logging.Logger

/**
 * Message names persisting, setting it apart from input-feed errors.
 */
internal object PersistCardError : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Logger.logError(p1, "EditCardPresenter: persist card error")
    }
}
