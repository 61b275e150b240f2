/*
 * Builds the Onboarding11 screen state and emits it once into the given collector, wiring each
 * screen callback to the shared view model. The lambdas are only stored here and run later when
 * the screen calls them, so the view model must stay usable for as long as the emitted state
 * lives. The card-add and offer-list callbacks dispatch an analytics event before sending their
 * navigation action.
 */
package de.belnoza.ui.main.onboarding

import onboarding.onOnboardingOpen
import app.analytics.events.ClosePromptEvent
import app.analytics.events.ToggleEvent
import kotlinx.coroutines.flow.FlowCollector

internal class GetOnboarding11Coroutine(private val viewModel: OnboardingViewModel) {
    /**
     * No condition is checked, so every call emits the same kind of screen with the same
     * callbacks.
     */
    suspend fun invoke(collector: FlowCollector<OnboardingScreen2>) {
        collector.emit(
            OnboardingScreen2.Onboarding11(
                onStart = {
                    viewModel.onOnboardingOpen()
                },
                onClose = {
                    viewModel.reportClosedEvent(it)
                },
                onPageDisplay = {
                    viewModel.reportPageDisplayedEvent(0)
                },
                onPageClose = {
                    viewModel.reportPageClosedEvent(it, 0)
                },
                onOpenCardAddProcess = {
                    viewModel.analytics.get().dispatch(ToggleEvent(0))
                    viewModel.sendAction(OnboardingAction.OpenCardsWithProvider)
                },
                onOpenOfferList = {
                    viewModel.analytics.get().dispatch(ClosePromptEvent(0))
                    viewModel.sendAction(OnboardingAction.OpenOffers)
                },
                onFinish = {
                    viewModel.finishOnboarding()
                },
            )
        )
    }
}
