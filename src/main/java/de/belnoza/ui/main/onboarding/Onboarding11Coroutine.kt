/*
 * Emits a single OnboardingScreen11 state whose callbacks all forward to the view model. Open and
 * page-close events are reported with page index 0. Accepting the wallet tutorial reports a shown
 * event and sends Back, while declining it reports a dismissed event and sends Retry.
 */
package de.belnoza.ui.main.onboarding

import onboarding.onOnboardingOpen
import analytics.events.ScreenDismissedEvent
import analytics.events.ScreenShownEvent
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<OnboardingContent.OnboardingScreen11>.onboarding11Coroutine(
    viewModel: OnboardingViewModel,
) {
    // Emitted once. The lambdas capture viewModel, so every later UI callback reaches this same
    // view model instance.
    emit(
        OnboardingContent.OnboardingScreen11(
            launchSystemEnable = viewModel::onOnboardingOpen,
            trackEvent = viewModel::reportClosedEvent,
            trackOpenEvent = { viewModel.reportPageDisplayedEvent(0) },
            trackOpenWithCardEvent = { event ->
                viewModel.reportPageClosedEvent(
                    event,
                    0
                )
            },
            onAcceptWalletTutorial = {
                viewModel.analytics.get().report(ScreenShownEvent())
                viewModel.sendAction(OnboardingEvent.Back)
            },
            onDeclineWalletTutorial = {
                viewModel.analytics.get().report(ScreenDismissedEvent())
                viewModel.sendAction(OnboardingEvent.Retry)
            },
            onFinished = viewModel::finishOnboarding
        )
    )
}
