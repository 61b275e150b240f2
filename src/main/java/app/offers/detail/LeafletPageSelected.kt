/*
 * Mirrors the carousel handler for leaflets: it logs and dispatches analytics when a leaflet page
 * becomes selected. Any index at or past leaflet.pages.size stands for the related-offers page.
 * That page is reported only when nordaLio state is present, as one event listing the offer ids
 * and one impression event per offer item. Otherwise the leaflet page at that index is reported
 * with the view model's source.
 */
package app.offers.detail

import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import analytics.events.LeafletOfferPageDisplayedEvent
import analytics.events.LeafletNordaLioDisplayedEvent
import analytics.events.OfferImpressedEvent
import analytics.offer2.OfferImpressionPlace.RELATED_OFFERS
import logging.Logger
import app.card.content.CardContent
import related.offers.NordaLioPageState

class LeafletPageSelected(
    private val leaflet: CardContent.Leaflet,
    private val nordaLio: NordaLioPageState?,
    private val viewModel: OfferDetailViewModel
) : (Int) -> Unit {

    override fun invoke(page: Int) {
        viewModel.apply {
            // With 4 leaflet pages, index 4 takes this branch and index 3 reports the last page.
            if (page >= leaflet.pages.size) {
                nordaLio ?: return
                Logger.log("OfferDetailViewModel: displaying related offers of leaflet")
                analytics.get().dispatch(
                    LeafletNordaLioDisplayedEvent(
                        leaflet,
                        source,
                        nordaLio.offerItems.map { it.offerBundle.offer.resourcePath.id })
                )
                nordaLio.offerItems.forEach { offerItem ->
                    analytics.get().dispatch(OfferImpressedEvent(offerItem.offerBundle.offer, RELATED_OFFERS))
                }
                return
            }
            Logger.log("OfferDetailViewModel: displaying leaflet page: a$page")
            analytics.get().dispatch(
                LeafletOfferPageDisplayedEvent(
                    leaflet,
                    page,
                    leaflet.pages[page],
                    source
                )
            )
        }
    }

}
