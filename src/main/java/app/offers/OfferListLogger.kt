package app.offers

import app.logging.Logger
import b50.f_2

object OfferListLogger : f_2<List<Any?>> {

    override fun accept(offers: List<Any?>) {
        // Logs only the count. The list arrives already filtered and sorted by OfferListCombiner.
        Logger.log("OfferServiceImpl: got ${offers.size} Offers ordered by path")
    }
}
