/*
 * Handles the positive button of an offer list hint by acting on the hint's action, then marks the
 * hint handled through the view model's hint presenter.
 */
package app.offerlist.viewmodel

import app.analytics.events.AssistantHintCancelledEvent
import app.hints.HintAction
import app.hints.HintContent
import app.hints.HintPlus
import enummapping.CardDetailAnalyticsEvent

internal class OfferActionHandler(
    private val viewModel: OfferListViewModel,
    private val offer: HintContent,
    private val item: HintPlus
) : () -> Unit {
    /**
     * Close, a missing action and local actions do nothing here.
     */
    override fun invoke() = when (val action = offer.action) {
        is HintAction.DeepLink -> viewModel.dispatch(OfferListAction.OpenUrl(action.url))
        HintAction.Close, null -> {}
        is HintAction.LocalAction -> {}
        HintAction.Dismiss -> {
            viewModel.analytics.get().dispatch(
                AssistantHintCancelledEvent(CardDetailAnalyticsEvent.OFFER_LIST_NOTIFICATION_HINT)
            )
            viewModel.dispatch(OfferListAction.Refresh)
        }
    }.also {
        // Runs after every branch, including the ones that do nothing.
        viewModel.hintPresenter.markHandled(item)
    }
}
