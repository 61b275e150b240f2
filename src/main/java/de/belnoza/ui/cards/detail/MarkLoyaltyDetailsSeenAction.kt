/*
 * Records offer impressions for the loyalty card details screen at most once per bundle key, using
 * the view model's entries map to skip keys already marked true.
 */
package de.belnoza.ui.cards.detail

import analytics.events.OfferImpressedEvent
import analytics.offer2.OfferImpressionPlace
import app.card.content.OfferBundle

internal class MarkLoyaltyDetailsSeenAction(private val items: List<OfferBundle>, private val viewModel: CardDetailViewModel) : () -> Unit {
    override fun invoke() {
        items.forEach { offerBundle ->
            val id = offerBundle.key
            // With bundle keys a, a, b, the second a is skipped, so only two events are
            // dispatched.
            if (viewModel.entries[id] != true) {
                viewModel.entries.put(id, true)
                viewModel.analytics.get().dispatch(OfferImpressedEvent(offerBundle.offer, OfferImpressionPlace.LOYALTY_CARD_DETAILS))
            }
        }
    }
}
