package app.offers

import b50.f_2
import logging.Logger

object DeeplinkLogConsumer : f_2<List<*>> {
    override fun accept(t: List<*>) {
        // Logs only how many deeplinks arrived, never their contents.
        Logger.log("OfferServiceImpl: ${t.size} deeplinks")
    }
}
