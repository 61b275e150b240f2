package app.offers2

import app.card.content.CardContent

/**
 * Logs at debug level how many clickout product collections each emitted list holds, tagged with
 * OfferServiceImpl.
 */
object ClickoutCollectionsLogger : io.reactivex.rxjava3.functions.Consumer<List<CardContent.ClickoutProductCollection>> {
    override fun accept(data: List<CardContent.ClickoutProductCollection>) {
        app.logging.Logger2.d("OfferServiceImpl: ${data.size} clickout product collections")
    }
}
