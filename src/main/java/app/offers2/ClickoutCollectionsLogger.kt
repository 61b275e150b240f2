package app.offers2

import app.card.content.CardContent

object ClickoutCollectionsLogger : Fk.f_2<List<CardContent.ClickoutProductCollection>> {
    /**
     * Logs only the number of clickout product collections, never their contents.
     */
    override fun accept(data: List<CardContent.ClickoutProductCollection>) {
        app.logging.Logger2.a("OfferServiceImpl: ${data.size} clickout product collections")
    }
}
