package app.offers

import app.logging.Logger
import b50.f_2

object CarouselLogger : f_2<List<Any?>> {

    override fun accept(carousels: List<Any?>) {
        // Receives the carousel list that CarouselListMapper built. Logs the count only.
        Logger.log("OfferServiceImpl: ${carousels.size} carousels")
    }
}
