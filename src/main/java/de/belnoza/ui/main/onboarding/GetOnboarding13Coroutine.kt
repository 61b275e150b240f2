/*
 * Makes the same credential check as the Onboarding12 flow, but the logged-out screen is
 * Onboarding13. Its login and register callbacks send the WithCards variants of those actions, and
 * it adds an onFinish callback that completes onboarding. When a credential is present, the screen
 * is skipped: onboarding is marked viewed, the main screen is requested and Initial is emitted.
 */
package de.belnoza.ui.main.onboarding

import onboarding.onOnboardingOpen
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow
import accountrecovery.hasCredential

internal class GetOnboarding13Coroutine(private val viewModel: OnboardingViewModel) {
    suspend fun invoke(collector: FlowCollector<OnboardingScreen2>) {
        // Only the first credential value counts, so later changes to the login state do not
        // re-run the branch below and the choice stays fixed for this invocation.
        val isLoggedIn = viewModel.accountService.get().observeAccountCredentialState()
            .asFlow()
            .map { credentialStateEntity -> credentialStateEntity.hasCredential() }
            .first()

        if (!isLoggedIn) {
            collector.emit(
                OnboardingScreen2.Onboarding13(
                    onLogin = {
                        viewModel.sendAction(OnboardingAction.OpenLoginWithCards)
                    },
                    onRegister = {
                        viewModel.sendAction(OnboardingAction.OpenRegisterWithCards)
                    },
                    onFinish = {
                        viewModel.finishOnboarding()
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
            // Emitting Initial here keeps one emission per call on the logged-in path as well.
            collector.emit(OnboardingScreen2.Initial)
        }
    }
}
