/*
 * Waits until the card is loaded, then combines the card, permission and snooze streams through
 * CardDetailVisibilityCheck and sends NoArgActionTwo when the first result is true.
 */
package de.belnoza.ui.cards.detail

import app.cards.detail.CardDetailVisibilityCheck
import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.reactive.awaitFirst
import kotlinx.coroutines.rx3.asFlowable
import kotlin.coroutines.EmptyCoroutineContext

suspend fun uiStateFirstEmission(viewModel: CardDetailViewModel) {
    viewModel.awaitCardLoaded()

    // Sends the action once if the first combined value is true
    val isVisible = viewModel.run {
        // awaitFirst resumes only after every source has emitted at least once; if the combined
        // stream completes without a value, it throws.
        Flowable.combineLatest(
            loyaltyCardService.get().cardFlow(),
            permissionService.get().permissionFlow(),
            snoozeService.get().snoozeFlow().asFlowable(EmptyCoroutineContext),
            CardDetailVisibilityCheck
        ).awaitFirst()
    }
    if (isVisible) {
        viewModel.sendAction(CardDetailAction.NoArgActionTwo)
    }
}
