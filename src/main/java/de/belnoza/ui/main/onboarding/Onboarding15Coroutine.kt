/*
 * Builds the three-page onboarding screen, or skips onboarding when the account already has a
 * credential. run reads two feature flags into a RegisterFeatureAvailability, then takes the first
 * Boolean from Onboarding15Flow, which wraps the account's credential-state publisher (converted
 * with asFlow) and maps each state through hasCredential. Without a credential, it builds a fixed
 * list of pages and emits an Onboarding15 screen wired to view-model callbacks. The last page's
 * button and the screen's bottomSheetVisibility share the view model's loading state. With a
 * credential, it marks onboarding viewed, sends OpenMain and emits Initial.
 */
package de.belnoza.ui.main.onboarding

import onboarding.onOnboardingOpen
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
        // Both flags are read before the credential check, even though the authenticated branch
        // never uses pageState.
        val isGoogleRegisterAvailable = viewModel.featureAvailabilityService.get().isPlayServicesAvailable()
        val isKlarnaRegisterAvailable = viewModel.featureAvailabilityService.get().isKlarnaCountry()
        val pageState = OnboardingScreen2.Onboarding15.RegisterFeatureAvailability(
            isGoogleRegisterAvailable,
            isKlarnaRegisterAvailable
        )
        // first() cancels the upstream after one value, so later credential changes do not re-run
        // this logic; an empty source makes first() throw before anything is emitted.
        Onboarding15Flow(viewModel.accountService.get().observeAccountCredentialState().asFlow())
            .first()
            .let { isAuthenticated ->
                if (!isAuthenticated) {
                    // The gradients chain: each page's end color is the next page's start color,
                    // for example page one ends at 0xFFF6B6D5 and page two starts there. The first
                    // two buttons show "next" with a null action; only the third has an action,
                    // and that action sets loading to true.
                    val pages = persistentListOf(
                        OnboardingScreen2.Onboarding15.Page(
                            image = R.drawable.illustration_onboarding10_01,
                            title = R.string.onboarding_welcome_to_belnoza,
                            description = R.string.onboarding_simplify_your_wallet,
                            gradientStartColor = 0xFFFFB3C7,
                            gradientEndColor = 0xFFF6B6D5,
                            actionButton = OnboardingScreen2.Onboarding15.Page.ActionButton(
                                text = R.string.next,
                                action = null,
                            ),
                        ),
                        OnboardingScreen2.Onboarding15.Page(
                            image = R.drawable.illustration_onboarding10_02,
                            title = R.string.onboarding_one_home,
                            description = R.string.onboarding_add_in_seconds,
                            gradientStartColor = 0xFFF6B6D5,
                            gradientEndColor = 0xFFE1BBF1,
                            actionButton = OnboardingScreen2.Onboarding15.Page.ActionButton(
                                text = R.string.next,
                                action = null,
                            ),
                        ),
                        OnboardingScreen2.Onboarding15.Page(
                            image = R.drawable.illustration_onboarding10_03,
                            title = R.string.onboarding_never_miss_a_deal,
                            description = R.string.onboarding_explore_offers,
                            gradientStartColor = 0xFFE1BBF1,
                            gradientEndColor = 0xFFCFCFFF,
                            actionButton = OnboardingScreen2.Onboarding15.Page.ActionButton(
                                text = R.string.onboarding_get_started,
                                action = {
                                    viewModel.loading.value = true
                                },
                            ),
                        ),
                    )

                    // Page display and close go to the view-model methods as references, so the
                    // screen supplies the page index. bottomSheetVisibility is the same loading
                    // object the last page's button writes to, so pressing "get started" sets what
                    // this field exposes.
                    collector.emit(
                        OnboardingScreen2.Onboarding15(
                            onStart = viewModel::onOnboardingOpen,
                            onClose = viewModel::reportClosedEvent,
                            onPageDisplay = viewModel::reportPageDisplayedEvent,
                            onPageClose = viewModel::reportPageClosedEvent,
                            onFinish = viewModel::finishOnboarding,
                            bottomSheetVisibility = viewModel.loading,
                            registerFeatureAvailability = pageState,
                            onLogin = { viewModel.sendAction(OnboardingAction.OpenLogin) },
                            pages = pages,
                        )
                    )
                } else {
                    // The order is the same as the other onboarding coroutine: mark viewed, send
                    // OpenMain, then emit Initial.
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
         * Each collector re-subscribes to source and forwards every state as its hasCredential
         * result; cancellation from first() ends source.collect too.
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
