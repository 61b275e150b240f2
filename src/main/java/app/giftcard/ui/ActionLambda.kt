/*
 * Callback that handles a hint's action for the gift card products view model and then unregisters
 * the hint from the view model's scheduler.
 */
package app.giftcard.ui

import app.hints.HintAction
import app.hints.HintContent
import app.hints.HintPlus

class ActionLambda(
    private val viewModel: GiftCardProductsViewModel,
    private val sourceState: HintContent,
    private val sourceEvent: HintPlus
) : () -> Unit {
    override fun invoke() {
        viewModel.run {
            val action = sourceState.action
            // Only deep links open a page; the other actions need no handling here.
            when (action) {
                is HintAction.DeepLink -> onViewEvent(ViewEvent.OpenUrl(action.url))
                is HintAction.LocalAction, HintAction.Close, HintAction.Dismiss -> {}
                else -> {}
            }
            // Runs after the when for every action kind, so the hint is removed even if no page
            // opened.
            viewModel.hintScheduler.get().unregister(sourceEvent)
        }
    }
}
