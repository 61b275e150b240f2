/*
 * Decides once, each time run is called, whether to show this onboarding screen or go straight to
 * the main screen. run reads two feature flags, then waits for the first value of
 * Onboarding14Flow, which converts the account's credential-state publisher with asFlow and maps
 * each state through hasCredential. With no credential, it emits an Onboarding14 screen whose
 * callbacks all call back into the view model. With a credential, it marks onboarding viewed,
 * sends OpenMain and emits Initial.
 */
package de.belnoza.ui.main.onboarding

import onboarding.onOnboardingOpen
import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.hasCredential
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.reactive.asFlow

class Onboarding14Coroutine(private val viewModel: OnboardingViewModel) {
    suspend fun run(collector: kotlinx.coroutines.flow.FlowCollector<OnboardingScreen2>) {
        // Both flags are read before the credential state is awaited, so they are also computed on
        // the path that discards them.
        val isGoogleRegisterAvailable = viewModel.featureAvailabilityService.get().isPlayServicesAvailable()
        val isKlarnaRegisterAvailable = viewModel.featureAvailabilityService.get().isKlarnaCountry()
        val pageState = OnboardingScreen2.Onboarding14.RegisterFeatureAvailability(
            isGoogleRegisterAvailable,
            isKlarnaRegisterAvailable
        )
        // first() stops collecting and cancels upstream after one value, so only the current
        // credential state decides the branch; if the source completes empty, first() throws and
        // nothing is emitted.
        Onboarding14Flow(viewModel.accountService.get().observeAccountCredentialState().asFlow())
            .first()
            .let { isAuthenticated ->
                if (!isAuthenticated) {
                    // The display and close callbacks always pass page index 0.
                    collector.emit(
                        OnboardingScreen2.Onboarding14(
                            onStart = viewModel::onOnboardingOpen,
                            onClose = viewModel::reportClosedEvent,
                            onPageDisplay = { viewModel.reportPageDisplayedEvent(0) },
                            onPageClose = { timeOpen -> viewModel.reportPageClosedEvent(timeOpen, 0) },
                            onLogin = { viewModel.sendAction(OnboardingAction.OpenLogin) },
                            onFinish = viewModel::finishOnboarding,
                            registerFeatureAvailability = pageState,
                        )
                    )
                } else {
                    // Marking onboarding viewed comes before navigation, and Initial is emitted
                    // last.
                    viewModel.onboardingService.markOnboardingViewed()
                    viewModel.sendAction(OnboardingAction.OpenMain)
                    collector.emit(OnboardingScreen2.Initial)
                }
            }
    }

    // Maps each credentials state to whether a credential is present.
    private class Onboarding14Flow(
        private val source: Flow<AccountRecoveryCredentialsState>,
    ) : Flow<Boolean> {
        /**
         * Each collect call subscribes to source again; the value that reaches first() is the
         * hasCredential result of the earliest state.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(object : FlowCollector<AccountRecoveryCredentialsState> {
                override suspend fun emit(value: AccountRecoveryCredentialsState) {
                    collector.emit(value.hasCredential())
                }
            })
        }
    }
}
