/*
 * Error handler that logs any throwable with a fixed store-logo message.
 */
package app.cards.edit

import io.reactivex.functions.Consumer
import logging.Logger

object ThrowableLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.e(e, "custom store suggestion store logo")
    }
}
