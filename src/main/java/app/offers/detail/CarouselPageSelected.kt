/*
 * Reacts to a carousel page selection by logging it and dispatching analytics through the view
 * model's tracker. Any index at or past carousel.pages.size counts as the related-offers page.
 * That page is reported only when nordaLio state is present, as one event listing the offer ids
 * and one impression event per offer item. Without that state the call returns silently. An index
 * inside the range reports the carousel page at that index together with the view model's source.
 */
package app.offers.detail

import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import analytics.events.RenroNiaPageDisplayedEvent
import analytics.events.CarouselNordaLioDisplayedEvent
import analytics.events.OfferImpressedEvent
import analytics.offer2.OfferImpressionPlace.RELATED_OFFERS
import logging.Logger
import app.card.content.CardContent
import related.offers.NordaLioPageState

class CarouselPageSelected(
    private val carousel: CardContent.Carousel,
    private val nordaLio: NordaLioPageState?,
    private val viewModel: OfferDetailViewModel
) : (Int) -> Unit {

    override fun invoke(page: Int) {
        viewModel.apply {
            // With 3 carousel pages, index 3 takes this branch and index 2 reports the last
            // regular page.
            if (page >= carousel.pages.size) {
                nordaLio ?: return
                Logger.log("OfferDetailViewModel: displaying related offers of carousel")
                analytics.get().dispatch(
                    CarouselNordaLioDisplayedEvent(
                        carousel,
                        source,
                        ArrayList(nordaLio.offerItems.map { it.offerBundle.offer.resourcePath.id }))
                )
                nordaLio.offerItems.forEach { offerItem ->
                    analytics.get().dispatch(OfferImpressedEvent(offerItem.offerBundle.offer, RELATED_OFFERS))
                }
                return
            }
            Logger.log("OfferDetailViewModel: displaying carousel page: a$page")
            analytics.get().dispatch(
                RenroNiaPageDisplayedEvent(
                    carousel,
                    page,
                    carousel.pages[page],
                    source
                )
            )
        }
    }

}
