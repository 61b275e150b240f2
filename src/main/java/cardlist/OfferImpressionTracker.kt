/*
 * Reports an offer impression once per offer key. The view model's entryCache remembers keys
 * already reported, so repeated calls log and dispatch the event only the first time for each key.
 */
package cardlist

import analytics.events.OfferImpressedEvent
import analytics.offer2.OfferImpressionPlace
import logging.Logger
import app.card.content.OfferBundle

class OfferImpressionTracker(private val offer: OfferBundle, private val viewModel: CardListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.apply {
            val key = offer.key
            // A missing key reads as null, so it counts as not yet reported.
            if (entryCache[key] != true) {
                entryCache[key] = true

                Logger.log("CardListViewModel: reporting offer impressed event: $key")
                analytics.get().dispatch(
                    OfferImpressedEvent(
                        offer.offer,
                        OfferImpressionPlace.CARD_LIST_FEATURED_SECTION
                    )
                )
            }
        }
    }
}
