/*
 * Logs only how many clickout product collections each emitted list holds, ignoring their
 * contents.
 */
package app.offers

import logging.Logger
import io.reactivex.rxjava3.functions.Consumer

object ClickoutLogger : Consumer<List<Any?>> {

    override fun accept(collections: List<Any?>) {
        Logger.log("OfferServiceImpl: ${collections.size} clickout product collections")
    }
}
