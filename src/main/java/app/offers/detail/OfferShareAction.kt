/*
 * The click event is dispatched for the flyer offer before the url is shown. showProductUrl gets
 * the optional launcher and null for both text and color, unlike the coupon flow, which passes
 * them.
 */
package app.offers.detail

import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import app.analytics.events.FlyerOfferButtonClickedEvent
import app.model.FlyerOfferButton
import app.offer.model.Offer

/**
 * Dispatches the button click event and opens the button's url
 */
class OfferShareAction(
    private val viewModel: OfferDetailViewModel,
    private val offer: Offer.Flyer,
    private val offerInfo: FlyerOfferButton,
    private val launcher: w.c_2?
) : () -> Unit {

    override fun invoke() {
        viewModel.apply {
            analytics.get().dispatch(FlyerOfferButtonClickedEvent(offer))
            showProductUrl(offerInfo.url, offer, launcher, null, null)
        }
    }

}
