package app.offers.detail

import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import events.LeafletOfferPageSwipeEvent
import app.offer.model.Offer

class LeafletPageSwipe(
    private val viewModel: OfferDetailViewModel,
    private val leaflet: Offer.Leaflet
) : (Int, Long) -> Unit {

    /**
     * page must be within leaflet.pages or the lookup throws; the source is read at call time.
     */
    override fun invoke(page: Int, timeMillis: Long) {

        viewModel.analytics.get().dispatch(
            LeafletOfferPageSwipeEvent(
                leaflet,
                page,
                leaflet.pages[page],
                viewModel.source,
                timeMillis
            )
        )

    }

}
