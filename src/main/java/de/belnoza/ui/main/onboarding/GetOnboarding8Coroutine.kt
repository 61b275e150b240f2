/*
 * Builds a four-page onboarding and emits it as one OnboardingScreen2.Onboarding8 value into the
 * collecting flow. This variant's welcome text carries three resource ids: a pinkTitle unique to
 * each page, plus a fallBackTitle and description that reuse the same strings as Onboarding7. The
 * first page has no welcome text, and the last has its own button label. Open, close,
 * page-display, page-close and finish callbacks are all bound to the given OnboardingViewModel.
 * One screen value is emitted per call.
 */
package de.belnoza.ui.main.onboarding

import onboarding.onOnboardingOpen
import de.belnoza.belnoza.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<OnboardingScreen2>.getOnboarding8(viewModel: OnboardingViewModel) {
    // onNext captures this list, so adding or removing a page moves the point at which the
    // onboarding finishes.
    val pages = persistentListOf(
        OnboardingScreen2.Onboarding8.Page(
            image = R.drawable.ic_desktop_userstyle,
            welcomeText = null,
            buttonText = R.string.onboarding_button_activate_subscription
        ),
        OnboardingScreen2.Onboarding8.Page(
            image = R.drawable.onboarding_unlock_desktop_1,
            welcomeText = OnboardingScreen2.Onboarding8.WelcomeText(
                pinkTitle = R.string.onboarding_unlock_desktop_1_text,
                fallBackTitle = R.string.onboarding_full_advantages_features_features_unlocked_1_title,
                description = R.string.onboarding_full_advantages_features_features_unlocked_1
            ),
            buttonText = R.string.onboarding_button_activate_subscription
        ),
        OnboardingScreen2.Onboarding8.Page(
            image = R.drawable.onboarding_unlock_desktop_2,
            welcomeText = OnboardingScreen2.Onboarding8.WelcomeText(
                pinkTitle = R.string.onboarding_unlock_desktop_2_text,
                fallBackTitle = R.string.onboarding_full_advantages_trusted_partners_2_title,
                description = R.string.onboarding_full_advantages_trusted_partners_2
            ),
            buttonText = R.string.onboarding_button_activate_subscription
        ),
        OnboardingScreen2.Onboarding8.Page(
            image = R.drawable.onboarding_unlock_desktop_3,
            welcomeText = OnboardingScreen2.Onboarding8.WelcomeText(
                pinkTitle = R.string.onboarding_unlock_desktop_3_text,
                fallBackTitle = R.string.onboarding_full_advantages_support_app_3_title,
                description = R.string.onboarding_full_advantages_support_app_3
            ),
            buttonText = R.string.onboarding_button_activate_subscription_3
        )
    )

    // Each callback is a reference bound to this viewModel. Explicit finishing through onFinish
    // and moving past the last page through onNext both reach finishOnboarding.
    emit(
        OnboardingScreen2.Onboarding8(
            onStart = viewModel::onOnboardingOpen,
            onClose = viewModel::reportClosedEvent,
            onPageDisplay = viewModel::reportPageDisplayedEvent,
            onPageClose = viewModel::reportPageClosedEvent,
            onFinish = viewModel::finishOnboarding,
            // Finishes the onboarding once the index moves past the last page
            onNext = { position ->
                if (position >= pages.size) {
                    // With four pages, valid positions are 0 to 3. onNext(4) finishes, while
                    // onNext(2) does nothing, since this lambda has no other branch.
                    viewModel.finishOnboarding()
                }
            },
            pages = pages
        )
    )
}
