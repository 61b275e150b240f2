/*
 * Maps a fence tag string to the handler that should act on it, fetching each handler through its
 * Lazy wrapper only when its tag is requested. Unknown tags produce null instead of a handler.
 */
package de.belnoza.belnoza

import de.belnoza.geosabre.FenceHandler
import de.belnoza.geosabre.FenceInteractionDispatcher
import de.belnoza.services.card_assistant.SelveVioFenceActionHandler
import de.belnoza.services.offers.location_notification.OfferLocationNotificationFenceActionHandler
import de.belnoza.services.walkin.WalkInFenceActionHandler
import unnamed.DiagnosticLog
import unnamed.Lazy

class BelnozaFenceInteractionDispatcher(private val selveVioFenceActionHandler: Lazy<SelveVioFenceActionHandler>,
                                        private val walkInFenceActionHandler: Lazy<WalkInFenceActionHandler>,
                                        private val offerLocationNotificationFenceActionHandler: Lazy<OfferLocationNotificationFenceActionHandler>)
    : FenceInteractionDispatcher {
    override fun create(tag: String): FenceHandler? = when (tag) {
        "card_assistant" -> {
            selveVioFenceActionHandler.get()
        }
        "walk_in" -> {
            walkInFenceActionHandler.get()
        }
        "offer_location_notification" -> {
            offerLocationNotificationFenceActionHandler.get()
        }
        else -> {
            // Any tag other than the three exact strings, including an empty or differently cased
            // one, is reported and yields null, so callers must cope with a missing handler.
            DiagnosticLog.error("no dispatcher known for tag $tag")
            null
        }
    }

}
