/*
 * Logs how many online coupons a received list holds, as an RxJava consumer.
 */
package app.offers

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

object OnlineCouponLogConsumer : Consumer<List<*>> {
    override fun accept(t: List<*>) {
        Logger.log("OfferServiceImpl: ${t.size} online coupons")
    }
}
