package app.offers.detail

import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import app.analytics.events.OfferTimedEvent
import app.offer.model.Offer

class OfferItemChanged(
    private val viewModel: OfferDetailViewModel,
    private val offer: Offer.ClickoutProductCollection
) : (Long) -> Unit {

    /**
     * source is read from the view model at each call, not captured at construction.
     */
    override fun invoke(duration: Long) {
        viewModel.analytics.get().dispatch(
            OfferTimedEvent(
                offer,
                viewModel.source,
                duration
            )
        )
    }

}
