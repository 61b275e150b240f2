package app.offers

import app.logging.Logger
import b50.f_2

object CouponLogger : f_2<List<Any?>> {
    override fun accept(coupons: List<Any?>) {
        // Receives the mapped coupon list and logs the count only.
        Logger.log("OfferServiceImpl: ${coupons.size} coupons")
    }
}
