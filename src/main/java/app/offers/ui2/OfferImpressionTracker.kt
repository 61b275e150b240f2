/*
 * Callable that reports an offer impression once per offer key, using the activity's offer cache
 * to remember which keys were already reported.
 */
package app.offers.ui2

import app.analytics.events.OfferImpressedEvent
import app.events.offer.OfferImpressionPlace
import app.offer.model.OfferBundle
import de.belnoza.ui.cards.detail.offers.CardDetailOffersActivity
import logging.Logger

class OfferImpressionTracker(
    val offerState: OfferBundle,
    val activity: CardDetailOffersActivity
) : () -> Unit {
    override fun invoke() {
        val key = offerState.key
        // A missing entry reads as not true, so a first impression is reported; the key is marked
        // before dispatch, so later calls for the same key do nothing while the cache holds it.
        if (activity.offerCache.get(key) != true) {
            activity.offerCache.put(key, true)
            Logger.log("CardDetailOffersActivity: reporting offer impressed event: $key")
            activity.analytics.get().dispatch(
                OfferImpressedEvent(
                    offer = offerState.offer,
                    offersTarget = OfferImpressionPlace.LOYALTY_CARD_OFFER_LIST
                )
            )
        }
    }
}
