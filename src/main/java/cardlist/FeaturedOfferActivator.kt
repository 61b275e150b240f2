/*
 * Action for a featured offer that dispatches an offer event, then runs
 * DismissFeaturedOfferCoroutine with the view model inside the view model's coroutine scope.
 */
package cardlist

import androidx.lifecycle.viewModelScope
import analytics.events.OfferEvent
import app.card.content.OfferBundle
import kotlinx.coroutines.launch

class FeaturedOfferActivator(private val offer: OfferBundle, private val viewModel: CardListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.apply {
            analytics.get().dispatch(OfferEvent(offer.offer))
            viewModelScope.launch { DismissFeaturedOfferCoroutine(viewModel) }
        }
    }
}
