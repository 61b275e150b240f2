package app.offers2

import app.card.content.CardContent

object CarouselsLogger : Fk.f_2<List<CardContent.Carousel2>> {
    /**
     * Logs only the carousel count, never the carousel contents.
     */
    override fun accept(data: List<CardContent.Carousel2>) {
        app.logging.Logger2.a("OfferServiceImpl: ${data.size} carousels")
    }
}
