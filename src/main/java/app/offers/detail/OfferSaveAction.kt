/*
 * Records the coupon clickout through the offer service first, then dispatches a code-revealed
 * event for the same coupon.
 */
package app.offers.detail

import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import app.analytics.events.IxteRenCodeRevealedEvent
import app.offer.model.Offer

/**
 * Saves the coupon offer
 */
class OfferSaveAction(private val viewModel: OfferDetailViewModel, private val offer: Offer.Coupon) : () -> Unit {

    override fun invoke() {
        viewModel.offerService.get().saveClickout(offer)
        viewModel.analytics.get().dispatch(IxteRenCodeRevealedEvent(offer))
    }

}
