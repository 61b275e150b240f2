/*
 * Reports how long a leaflet page was shown. It dispatches a duration event with the leaflet, the
 * page index and page object, the view model's source and the given milliseconds. The page must
 * index leaflet.pages.
 */
package app.offers.detail

import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import analytics.events.LeafletOfferPageDisplayedWithDurationEvent
import app.card.content.CardContent

class LeafletPageSwipe(
    private val viewModel: OfferDetailViewModel,
    private val leaflet: CardContent.Leaflet
) : (Int, Long) -> Unit {

    override fun invoke(page: Int, timeMillis: Long) {

        viewModel.analytics.get().dispatch(
            LeafletOfferPageDisplayedWithDurationEvent(
                leaflet,
                page,
                leaflet.pages[page],
                viewModel.source,
                timeMillis
            )
        )

    }

}
