package app.offers

import b50.f_2
import logging.Logger

object LeafletLogConsumer : f_2<List<*>> {
    override fun accept(t: List<*>) {
        // Logs only how many leaflets arrived, never their contents.
        Logger.log("OfferServiceImpl: ${t.size} leaflets")
    }
}
