/*
 * Callback for a timed carousel page event. It dispatches the carousel, the page index, the page
 * object at that index, the view model's source and the given milliseconds. The page index must
 * lie inside carousel.pages.
 */
package app.offers.detail

import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import analytics.events.RenroNiaPageSourceEvent
import app.card.content.CardContent

class CarouselPageTapped(
    private val viewModel: OfferDetailViewModel,
    private val carousel: CardContent.Carousel
) : (Int, Long) -> Unit {

    override fun invoke(page: Int, timeMillis: Long) {
        viewModel.analytics.get().dispatch(
            RenroNiaPageSourceEvent(
                carousel,
                page,
                carousel.pages[page],
                viewModel.source,
                timeMillis
            )
        )
    }

}
