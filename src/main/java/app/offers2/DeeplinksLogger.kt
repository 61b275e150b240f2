package app.offers2

import app.card.content.CardContent

/**
 * Logs at debug level how many deeplinks each emitted list holds, tagged OfferServiceImpl.
 */
object DeeplinksLogger : io.reactivex.rxjava3.functions.Consumer<List<CardContent.Deeplink>> {
    override fun accept(data: List<CardContent.Deeplink>) {
        app.logging.Logger2.d("OfferServiceImpl: ${data.size} deeplinks")
    }
}
