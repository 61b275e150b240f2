package app.offers2

import app.card.content.CardContent

/**
 * Logs at debug level how many carousels each emitted list holds, tagged OfferServiceImpl.
 */
object CarouselsLogger : io.reactivex.rxjava3.functions.Consumer<List<CardContent.Carousel>> {
    override fun accept(data: List<CardContent.Carousel>) {
        app.logging.Logger2.d("OfferServiceImpl: ${data.size} carousels")
    }
}
