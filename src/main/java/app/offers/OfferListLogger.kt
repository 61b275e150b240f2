/*
 * Logs the size of each merged, path-ordered offer list without reading its entries.
 */
package app.offers

import logging.Logger
import io.reactivex.rxjava3.functions.Consumer

object OfferListLogger : Consumer<List<Any?>> {

    override fun accept(offers: List<Any?>) {
        Logger.log("OfferServiceImpl: got ${offers.size} Offers ordered by path")
    }
}
