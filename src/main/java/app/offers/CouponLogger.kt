/*
 * Logs the coupon count of each emitted list; contents are not read.
 */
package app.offers

import logging.Logger
import io.reactivex.rxjava3.functions.Consumer

object CouponLogger : Consumer<List<Any?>> {
    override fun accept(coupons: List<Any?>) {
        Logger.log("OfferServiceImpl: ${coupons.size} coupons")
    }
}
