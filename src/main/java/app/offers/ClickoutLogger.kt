package app.offers

import app.logging.Logger
import b50.f_2

object ClickoutLogger : f_2<List<Any?>> {

    override fun accept(collections: List<Any?>) {
        // Receives the mapped clickout collections and logs the count only.
        Logger.log("OfferServiceImpl: ${collections.size} clickout product collections")
    }
}
