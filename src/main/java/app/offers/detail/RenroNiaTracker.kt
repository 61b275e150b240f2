/*
 * Dispatches a page-button-clicked event with the carousel, position, page and url. It then calls
 * showProductUrl with that url and carousel, the optional launcher, and null text and color.
 */
package app.offers.detail

import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import app.analytics.events.RenroNiaPageButtonClickedEvent
import app.model.RenroNiaPage
import app.offer.model.Offer

/**
 * Tracks the carousel clickout and opens the url
 */
class RenroNiaTracker(
    private val viewModel: OfferDetailViewModel,
    private val carousel: Offer.Carousel,
    private val position: Int,
    private val offerSource: RenroNiaPage,
    private val url: String,
    private val launcher: w.c_2?
) : () -> Unit {

    override fun invoke() {
        viewModel.apply {
            analytics.get().dispatch(RenroNiaPageButtonClickedEvent(carousel, position, offerSource, url))
            showProductUrl(url, carousel, launcher, null, null)
        }
    }

}
