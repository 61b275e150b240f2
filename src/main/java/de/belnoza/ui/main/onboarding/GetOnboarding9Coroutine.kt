/*
 * Builds a four-page onboarding and emits it as one OnboardingScreen2.Onboarding9 value into the
 * collecting flow. Unlike the other variants, every page has a non-null title and description
 * directly, with no welcome-text wrapper. The first page uses separate headline strings, and the
 * other three reuse the feature, partner and support texts. Callbacks are bound to the given
 * OnboardingViewModel, and one screen value is emitted per call.
 */
package de.belnoza.ui.main.onboarding

import onboarding.onOnboardingOpen
import de.belnoza.belnoza.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<OnboardingScreen2>.getOnboarding9(viewModel: OnboardingViewModel) {
    // The list is captured by onNext, so its size of four sets the finish position.
    val pages = persistentListOf(
        OnboardingScreen2.Onboarding9.Page(
            image = R.drawable.onboarding_unlock_rebranding_one,
            title = R.string.subsscription_new_brand_headline,
            description = R.string.subsscription_new_brand_subheadline,
            buttonText = R.string.onboarding_button_activate_subscription
        ),
        OnboardingScreen2.Onboarding9.Page(
            image = R.drawable.onboarding_unlock_rebranding_two,
            title = R.string.onboarding_full_advantages_features_features_unlocked_1_title,
            description = R.string.onboarding_full_advantages_features_features_unlocked_1,
            buttonText = R.string.onboarding_button_activate_subscription
        ),
        OnboardingScreen2.Onboarding9.Page(
            image = R.drawable.onboarding_unlock_rebranding_three,
            title = R.string.onboarding_full_advantages_trusted_partners_2_title,
            description = R.string.onboarding_full_advantages_trusted_partners_2,
            buttonText = R.string.onboarding_button_activate_subscription
        ),
        OnboardingScreen2.Onboarding9.Page(
            image = R.drawable.onboarding_unlock_rebranding_four,
            title = R.string.onboarding_full_advantages_support_app_3_title,
            description = R.string.onboarding_full_advantages_support_app_3,
            buttonText = R.string.onboarding_button_activate_subscription_3
        )
    )

    // onFinish and the overflow branch of onNext both call finishOnboarding on the same viewModel.
    emit(
        OnboardingScreen2.Onboarding9(
            onStart = viewModel::onOnboardingOpen,
            onClose = viewModel::reportClosedEvent,
            onPageDisplay = viewModel::reportPageDisplayedEvent,
            onPageClose = viewModel::reportPageClosedEvent,
            onFinish = viewModel::finishOnboarding,
            // Finishes the onboarding once the index moves past the last page
            onNext = { position ->
                if (position >= pages.size) {
                    // Positions 0 to 3 are ignored. Position 4 or greater ends the onboarding.
                    viewModel.finishOnboarding()
                }
            },
            pages = pages
        )
    )
}
