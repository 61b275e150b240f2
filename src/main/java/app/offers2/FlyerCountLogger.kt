/*
 * Logs how many flyers an emitted list holds; input that is not a List throws ClassCastException.
 */
package app.offers2

import app.functions.ThrowingConsumer
import app.logging.Logger2

class FlyerCountLogger : ThrowingConsumer<Any> {

    companion object {
        val instance = FlyerCountLogger()
    }

    override fun accept(flyersRaw: Any) {
        val flyers = flyersRaw as List<*>
        Logger2.log("OfferServiceImpl: ${flyers.size} flyers")
    }

}
