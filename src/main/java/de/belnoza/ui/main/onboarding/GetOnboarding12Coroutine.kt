/*
 * Decides between showing the Onboarding12 login and register screen and skipping to the main
 * screen, based on a one-time read of the account credential state. Either branch emits exactly
 * one state to the collector, so the caller always gets a value from each invocation.
 */
package de.belnoza.ui.main.onboarding

import onboarding.onOnboardingOpen
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow
import accountrecovery.hasCredential

internal class GetOnboarding12Coroutine(private val viewModel: OnboardingViewModel) {
    suspend fun invoke(collector: FlowCollector<OnboardingScreen2>) {
        // first() takes only the earliest emitted credential state and then cancels the reactive
        // subscription. It suspends until the publisher emits, and it throws if the publisher
        // completes without emitting anything.
        val isLoggedIn = viewModel.accountService.get().observeAccountCredentialState()
            .asFlow()
            .map { credentialStateEntity -> credentialStateEntity.hasCredential() }
            .first()

        if (!isLoggedIn) {
            collector.emit(
                OnboardingScreen2.Onboarding12(
                    onLogin = {
                        viewModel.sendAction(OnboardingAction.OpenLogin)
                    },
                    onRegister = {
                        viewModel.sendAction(OnboardingAction.OpenRegister)
                    },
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
                )
            )
        } else {
            // Already logged in: skip the onboarding and open the main screen
            viewModel.onboardingService.markOnboardingViewed()
            viewModel.sendAction(OnboardingAction.OpenMain)
            // Initial is emitted after the navigation action so that this branch still hands the
            // collector a state rather than none.
            collector.emit(OnboardingScreen2.Initial)
        }
    }
}
