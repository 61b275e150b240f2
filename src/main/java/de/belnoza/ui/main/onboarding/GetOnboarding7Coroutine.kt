/*
 * Builds a four-page onboarding and emits it as one OnboardingScreen2.Onboarding7 value into the
 * collecting flow. Each page holds resource ids for an image, an optional welcome text and a
 * button label. The first page has no welcome text, and the last uses its own button string. Every
 * callback is bound to the given OnboardingViewModel, so the screen that renders this value
 * reports opening, closing and page views back to it. One value is emitted per call, and emit is a
 * suspend call, so this runs inside the flow's collecting coroutine.
 */
package de.belnoza.ui.main.onboarding

import onboarding.onOnboardingOpen
import de.belnoza.belnoza.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<OnboardingScreen2>.getOnboarding7(viewModel: OnboardingViewModel) {
    // The onNext lambda below captures this immutable list, so its size of four decides where the
    // onboarding ends.
    val pages = persistentListOf(
        OnboardingScreen2.Onboarding7.Page(
            image = R.drawable.ic_group_userstyle,
            welcomeText = null,
            buttonText = R.string.onboarding_button_activate_subscription
        ),
        OnboardingScreen2.Onboarding7.Page(
            image = R.drawable.onboarding_unlock_phase_one,
            welcomeText = OnboardingScreen2.Onboarding7.WelcomeText(
                description = R.string.onboarding_full_advantages_features_features_unlocked_1,
                title = R.string.onboarding_full_advantages_features_features_unlocked_1_title
            ),
            buttonText = R.string.onboarding_button_activate_subscription
        ),
        OnboardingScreen2.Onboarding7.Page(
            image = R.drawable.onboarding_unlock_phase_two,
            welcomeText = OnboardingScreen2.Onboarding7.WelcomeText(
                description = R.string.onboarding_full_advantages_trusted_partners_2,
                title = R.string.onboarding_full_advantages_trusted_partners_2_title
            ),
            buttonText = R.string.onboarding_button_activate_subscription
        ),
        OnboardingScreen2.Onboarding7.Page(
            image = R.drawable.onboarding_unlock_phase_three,
            welcomeText = OnboardingScreen2.Onboarding7.WelcomeText(
                description = R.string.onboarding_full_advantages_support_app_3,
                title = R.string.onboarding_full_advantages_support_app_3_title
            ),
            buttonText = R.string.onboarding_button_activate_subscription_3
        )
    )

    // The method references are bound to this viewModel instance. Both onFinish and the
    // end-of-pages branch of onNext lead to finishOnboarding.
    emit(
        OnboardingScreen2.Onboarding7(
            onStart = viewModel::onOnboardingOpen,
            onClose = viewModel::reportClosedEvent,
            onPageDisplay = viewModel::reportPageDisplayedEvent,
            onPageClose = viewModel::reportPageClosedEvent,
            onFinish = viewModel::finishOnboarding,
            // Finishes the onboarding once the index moves past the last page
            onNext = { position ->
                if (position >= pages.size) {
                    // With four pages, positions 0 to 3 do nothing here, while a position of 4 or
                    // more finishes the onboarding.
                    viewModel.finishOnboarding()
                }
            },
            pages = pages
        )
    )
}
