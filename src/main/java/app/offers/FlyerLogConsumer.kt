/*
 * Logs how many flyers a received list holds, as an RxJava consumer.
 */
package app.offers

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

object FlyerLogConsumer : Consumer<List<*>> {
    override fun accept(t: List<*>) {
        Logger.log("OfferServiceImpl: ${t.size} flyers")
    }
}
