package de.belnoza.ui.main.onboarding

import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.hasCredential
import de.belnoza.belnoza.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.reactive.asFlow

class Onboarding15Coroutine(private val viewModel: OnboardingViewModel) {
    suspend fun run(collector: kotlinx.coroutines.flow.FlowCollector<OnboardingScreen2>) {
        // Availability is read once here, so the page state stays fixed for this emission.
        val isGoogleRegisterAvailable = viewModel.featureAvailabilityService.get().isGoogleRegisterAvailable()
        val isKlarnaRegisterAvailable = viewModel.featureAvailabilityService.get().isKlarnaRegisterAvailable()
        val pageState = OnboardingScreen2.Onboarding15.RegisterFeatureAvailability(
            isGoogleRegisterAvailable,
            isKlarnaRegisterAvailable
        )
        // Only the first credentials state is used. first() stops collecting after one value and
        // throws NoSuchElementException if the source completes empty.
        Onboarding15Flow(viewModel.accountService.get().accountRecoveryCredentials().asFlow())
            .first()
            .let { isAuthenticated ->
                if (!isAuthenticated) {
                    // Each page's toColor equals the next page's fromColor, e.g. 0xFFF6B6D5 ends
                    // page one and starts page two, so the gradient runs on unbroken across pages.
                    // Keep that chain when reordering or inserting pages. Colors are ARGB longs
                    // with full alpha 0xFF. Only the last page's button has a click handler. It
                    // sets viewModel.loading to true, the same state object passed as loading
                    // below.
                    val pages = persistentListOf(
                        OnboardingScreen2.Onboarding15.Page(
                            imageResId = R.drawable.illustration_onboarding10_01,
                            headline = R.string.onboarding_welcome_to_belnoza,
                            copy = R.string.onboarding_simplify_your_wallet,
                            fromColor = 0xFFFFB3C7,
                            toColor = 0xFFF6B6D5,
                            actionButton = OnboardingScreen2.Onboarding15.Page.ActionButton(
                                textResId = R.string.next,
                                onClick = null,
                            ),
                        ),
                        OnboardingScreen2.Onboarding15.Page(
                            imageResId = R.drawable.illustration_onboarding10_02,
                            headline = R.string.onboarding_one_home,
                            copy = R.string.onboarding_add_in_seconds,
                            fromColor = 0xFFF6B6D5,
                            toColor = 0xFFE1BBF1,
                            actionButton = OnboardingScreen2.Onboarding15.Page.ActionButton(
                                textResId = R.string.next,
                                onClick = null,
                            ),
                        ),
                        OnboardingScreen2.Onboarding15.Page(
                            imageResId = R.drawable.illustration_onboarding10_03,
                            headline = R.string.onboarding_never_miss_a_deal,
                            copy = R.string.onboarding_explore_offers,
                            fromColor = 0xFFE1BBF1,
                            toColor = 0xFFCFCFFF,
                            actionButton = OnboardingScreen2.Onboarding15.Page.ActionButton(
                                textResId = R.string.onboarding_get_started,
                                onClick = {
                                    viewModel.loading.value = true
                                },
                            ),
                        ),
                    )

                    // Page display and close events are forwarded with the index the screen
                    // supplies, not fixed at 0.
                    collector.emit(
                        OnboardingScreen2.Onboarding15(
                            onOnboardingOpen = viewModel::onOnboardingOpen,
                            reportClosedEvent = viewModel::reportClosedEvent,
                            reportPageDisplayedEvent = viewModel::reportPageDisplayedEvent,
                            reportPageClosedEvent = viewModel::reportPageClosedEvent,
                            onAuthenticationSkipped = viewModel::finishOnboarding,
                            loading = viewModel.loading,
                            registerFeatureAvailability = pageState,
                            onAuthenticationRequested = { viewModel.sendAction(OnboardingAction.OpenLogin) },
                            pages = pages,
                        )
                    )
                } else {
                    // Onboarding is marked viewed before the main screen is opened. Initial is
                    // emitted so the collector still receives a value on this branch.
                    viewModel.onboardingService.markOnboardingViewed()
                    viewModel.sendAction(OnboardingAction.OpenMain)
                    collector.emit(OnboardingScreen2.Initial)
                }
            }
    }

    // Maps each credentials state to whether a credential is present.
    private class Onboarding15Flow(
        private val source: Flow<AccountRecoveryCredentialsState>,
    ) : Flow<Boolean> {
        /**
         * Emits one Boolean per upstream state and completes when the source completes.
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
