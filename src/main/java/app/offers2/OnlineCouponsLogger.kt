package app.offers2

import app.card.content.CardContent

/**
 * Logs at debug level how many online coupons each emitted list holds, tagged OfferServiceImpl.
 */
object OnlineCouponsLogger : io.reactivex.rxjava3.functions.Consumer<List<CardContent.OnlineCoupon>> {

    override fun accept(data: List<CardContent.OnlineCoupon>) {
        app.logging.Logger2.d("OfferServiceImpl: ${data.size} online coupons")
    }
}
