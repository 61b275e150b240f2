/*
 * Logs how many leaflets an emitted list holds; input that is not a List throws
 * ClassCastException.
 */
package app.offers2

import app.functions.ThrowingConsumer
import app.logging.Logger2

class LeafletCountLogger : ThrowingConsumer<Any> {
    companion object {
        val instance = LeafletCountLogger()
    }

    override fun accept(leafletsRaw: Any) {
        val leaflets = leafletsRaw as List<*>
        Logger2.log("OfferServiceImpl: ${leaflets.size} leaflets")
    }
}
