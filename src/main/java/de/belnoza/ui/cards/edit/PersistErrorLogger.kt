/*
 * Logs a Throwable as an error and appends its localized message, which prints as "null" when the
 * throwable has no message.
 */
package de.belnoza.ui.cards.edit

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

object PersistErrorLogger : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Logger.error(throwable, "EditCardPresenter: validate and persist failed with ${throwable.localizedMessage}")
    }

}
