/*
 * Error loggers for persisting a card. The Rx Consumer logs the exception with its localized
 * message. The Kotlin function variant logs the exception with a fixed text.
 */
package de.belnoza.ui.cards.edit

import logging.Logger

object ValidationErrorLogger : io.reactivex.rxjava3.functions.Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.e(e, "EditCardPresenter: validate and persist failed with ${e.localizedMessage}")
    }
}

object PersistCardErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        Logger.e(e, "EditCardPresenter: persist card error")
    }
}
