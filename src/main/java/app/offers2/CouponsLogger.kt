package app.offers2

import app.card.content.CardContent

/**
 * Logs at debug level how many coupons each emitted list holds, tagged OfferServiceImpl.
 */
object CouponsLogger : io.reactivex.rxjava3.functions.Consumer<List<CardContent.Coupon>> {
    override fun accept(data: List<CardContent.Coupon>) {
        app.logging.Logger2.d("OfferServiceImpl: ${data.size} coupons")
    }
}
