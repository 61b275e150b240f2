/*
 * Dispatches a timed open event for a clickout product collection. The event pairs the collection
 * with the view model's source and the duration passed by the caller.
 */
package app.offers.detail

import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import analytics.events.OfferOpenTimedEvent
import app.card.content.CardContent

class OfferItemChanged(
    private val viewModel: OfferDetailViewModel,
    private val offer: CardContent.ClickoutProductCollection
) : (Long) -> Unit {

    override fun invoke(duration: Long) {
        viewModel.analytics.get().dispatch(
            OfferOpenTimedEvent(
                offer,
                viewModel.source,
                duration
            )
        )
    }

}
