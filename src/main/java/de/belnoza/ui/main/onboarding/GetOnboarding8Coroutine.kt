package de.belnoza.ui.main.onboarding

import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.FlowCollector

/**
 * Same flow as getOnboarding7, but it emits Steps8, whose text also carries a secondaryText line.
 */
suspend fun FlowCollector<OnboardingContent>.getOnboarding8(viewModel: OnboardingViewModel) {
    // There are four pages, with indices 0 to 3. Each text page shows its own desktop body. The
    // matching Steps7 title and body are reused here as title and secondaryText. Only the last
    // page uses the _3 button title.
    val pages = persistentListOf(
        OnboardingContent.Steps8.Page(
            header = R.drawable.ic_desktop_userstyle,
            text = null,
            primaryButtonTitle = R.string.onboarding_button_activate_subscription
        ),
        OnboardingContent.Steps8.Page(
            header = R.drawable.onboarding_unlock_desktop_1,
            text = OnboardingContent.Steps8.Text(
                text = R.string.onboarding_unlock_desktop_1_text,
                title = R.string.onboarding_full_advantages_features_features_unlocked_1_title,
                secondaryText = R.string.onboarding_full_advantages_features_features_unlocked_1
            ),
            primaryButtonTitle = R.string.onboarding_button_activate_subscription
        ),
        OnboardingContent.Steps8.Page(
            header = R.drawable.onboarding_unlock_desktop_2,
            text = OnboardingContent.Steps8.Text(
                text = R.string.onboarding_unlock_desktop_2_text,
                title = R.string.onboarding_full_advantages_trusted_partners_2_title,
                secondaryText = R.string.onboarding_full_advantages_trusted_partners_2
            ),
            primaryButtonTitle = R.string.onboarding_button_activate_subscription
        ),
        OnboardingContent.Steps8.Page(
            header = R.drawable.onboarding_unlock_desktop_3,
            text = OnboardingContent.Steps8.Text(
                text = R.string.onboarding_unlock_desktop_3_text,
                title = R.string.onboarding_full_advantages_support_app_3_title,
                secondaryText = R.string.onboarding_full_advantages_support_app_3
            ),
            primaryButtonTitle = R.string.onboarding_button_activate_subscription_3
        )
    )

    // Emitted once. The pager reports progress through these callbacks, not through new emissions.
    emit(
        OnboardingContent.Steps8(
            launchSubscriptions = viewModel::onOnboardingOpen,
            trackPageCustom = viewModel::reportClosedEvent,
            trackPagerScroll = viewModel::reportPageDisplayedEvent,
            trackIndexButtonCustom = viewModel::reportPageClosedEvent,
            trackFinish = viewModel::finishOnboarding,
            // Finishes the onboarding once the index moves past the last page
            addToWalletActionAtIndex = { position ->
                if (position >= pages.size) {
                    // An index of 4 or more ends the onboarding. Indices 0 to 3 leave it open.
                    viewModel.finishOnboarding()
                }
            },
            pages = pages
        )
    )
}
