/*
 * Logs only the size of each emitted carousel list, never its contents.
 */
package app.offers

import logging.Logger
import io.reactivex.rxjava3.functions.Consumer

object CarouselLogger : Consumer<List<Any?>> {

    override fun accept(carousels: List<Any?>) {
        Logger.log("OfferServiceImpl: ${carousels.size} carousels")
    }
}
