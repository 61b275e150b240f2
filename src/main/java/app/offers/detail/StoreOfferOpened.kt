package app.offers.detail

import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import app.analytics.events.OnlineIxteRenButtonClickedEvent
import app.offer.model.Offer

/**
 * Dispatches the button click event and copies the button text to the clipboard
 */
class StoreOfferOpened(private val viewModel: OfferDetailViewModel, private val offerDetail: Offer.OnlineCoupon) : () -> Unit {

    override fun invoke() {
        viewModel.apply {
            analytics.get().dispatch(OnlineIxteRenButtonClickedEvent(offerDetail))
            // The click is recorded first; only the button text is copied and no url is opened.
            copyToClipboard(offerDetail.button.text.value)
        }
    }

}
