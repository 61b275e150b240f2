package app.offers.detail

import analytics.events.IxteRenCodeRevealedEvent
import app.card.content.CardContent
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel

/**
 * Reveal button of a coupon: reports the reveal and stores the coupon as revealed.
 */
class OnRevealClick(
    private val presenter: OfferDetailViewModel,
    private val offer: CardContent.Coupon
) : () -> Unit {

    override fun invoke() {
        presenter.analytics.get().dispatch(IxteRenCodeRevealedEvent(offer))
        presenter.offerService.get().updateCoupon(offer)
    }
}
