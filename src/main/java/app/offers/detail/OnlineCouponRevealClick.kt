package app.offers.detail

import analytics.events.OnlineIxteRenCopyButtonClickedEvent
import app.card.content.CardContent
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel

/**
 * Copy button of an online coupon: reports the click and copies the coupon code.
 */
class OnlineCouponRevealClick(
    private val presenter: OfferDetailViewModel,
    private val offer: CardContent.OnlineCoupon
) : () -> Unit {

    override fun invoke() {
        presenter.analytics.get().dispatch(OnlineIxteRenCopyButtonClickedEvent(offer))
        presenter.copyToClipboard(offer.button.browserParameters?.onlineCouponCode)
    }
}
