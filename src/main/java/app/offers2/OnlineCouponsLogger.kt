package app.offers2

import app.card.content.CardContent

/**
 * Logs only the number of online coupons, never their contents.
 */
object OnlineCouponsLogger : Fk.f_2<List<CardContent.OnlineCoupon>> {

    override fun accept(data: List<CardContent.OnlineCoupon>) {
        app.logging.Logger2.a("OfferServiceImpl: ${data.size} online coupons")
    }
}
