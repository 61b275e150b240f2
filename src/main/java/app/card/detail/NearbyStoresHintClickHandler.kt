/*
 * When clicked, records that the nearby stores hint was cancelled and then sends a dismiss event
 * to the view model.
 */
package app.card.detail

import android.view.View
import app.analytics.events.AssistantHintCancelledEvent
import enummapping.CardDetailAnalyticsEvent
import de.belnoza.ui.cards.detail.CardDetailEvent
import de.belnoza.ui.cards.detail.CardDetailViewModel

internal class NearbyStoresHintClickHandler(private val viewModel: CardDetailViewModel) : Function1<View, Unit> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") v: View) {
        // The analytics event is tracked before the dismiss event is sent, and the clicked view is
        // not used.
        viewModel.analytics.get().track(AssistantHintCancelledEvent(CardDetailAnalyticsEvent.CARD_DETAIL_NEARBY_STORES_HINT))
        viewModel.sendAction(CardDetailEvent.DismissEvent)
    }
}
