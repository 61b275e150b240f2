/*
 * Rx consumer that passes every error it receives to Logger.d.
 */
package app.cards.edit

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

private object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) = Logger.d(error)
}
