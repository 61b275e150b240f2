package de.belnoza.ui.main.onboarding

import analytics.events.VisibilityEvent
import androidx.lifecycle.viewModelScope
import de.belnoza.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.awaitFirst
import app.permissions.PermissionLevel

/**
 * Reads each setting once, builds the page list and emits a single screen. Later changes to these
 * settings do not rebuild the pages.
 */
internal suspend fun FlowCollector<OnboardingContent.OnboardingScreen>.onboarding10Coroutine(
    viewModel: OnboardingViewModel,
) {
    // awaitFirst suspends until each flow delivers its first value and uses only that value. A
    // flow that completes without emitting makes it throw instead.
    val selveVioEnabled =
        viewModel.settingsService.get().selveVioEnabledFlow().awaitFirst()
    val permissionLevel =
        viewModel.permissionService.get().permissionLevelFlow().awaitFirst()
    val notificationsEnabled =
        viewModel.notificationService.get().isNotificationsEnabled()
    // The extra setup page is left out when everything is already enabled
    val allSetUp =
        selveVioEnabled && permissionLevel == PermissionLevel.Always && notificationsEnabled
    // The short list has three pages, and the seventh page's button finishes onboarding. In the
    // long list, that same page only moves on.
    val pages = if (allSetUp) {
        persistentListOf(
            OnboardingContent.OnboardingScreen.OnboardingPage(
                imageId = R.drawable.ic_onboarding_5,
                titleStringId = R.string.on_page_title_5,
                detailStringId = R.string.on_page_detail_5,
                color1 = 0xFFFFB3C7,
                color2 = 0xFFF6B6D5,
                text1 = OnboardingContent.OnboardingScreen.OnboardingPage.OnboardingPageText(
                    R.string.on_page_text_next,
                    null
                ),
                text2 = null,
            ),
            OnboardingContent.OnboardingScreen.OnboardingPage(
                imageId = R.drawable.ic_onboarding_6,
                titleStringId = R.string.on_page_title_6,
                detailStringId = R.string.on_page_detail_6,
                color1 = 0xFFF6B6D5,
                color2 = 0xFFE1BBF1,
                text1 = OnboardingContent.OnboardingScreen.OnboardingPage.OnboardingPageText(
                    R.string.on_page_text_next,
                    null
                ),
                text2 = null,
            ),
            OnboardingContent.OnboardingScreen.OnboardingPage(
                imageId = R.drawable.ic_onboarding_7,
                titleStringId = R.string.on_page_title_7,
                detailStringId = R.string.on_page_detail_7,
                color1 = 0xFFE1BBF1,
                color2 = 0xFFCFCFFF,
                text1 = OnboardingContent.OnboardingScreen.OnboardingPage.OnboardingPageText(
                    R.string.done,
                    viewModel::finishOnboarding
                ),
                text2 = null,
            ),
        )
    } else {

        // Each page's color2 equals the next page's color1, for example 0xFFF6B6D5 ends page 5 and
        // starts page 6. Keep this chain intact when adding or reordering pages.
        persistentListOf(
            OnboardingContent.OnboardingScreen.OnboardingPage(
                imageId = R.drawable.ic_onboarding_5,
                titleStringId = R.string.on_page_title_5,
                detailStringId = R.string.on_page_detail_5,
                color1 = 0xFFFFB3C7,
                color2 = 0xFFF6B6D5,
                text1 = OnboardingContent.OnboardingScreen.OnboardingPage.OnboardingPageText(
                    R.string.on_page_text_next,
                    null
                ),
                text2 = null,
            ),
            OnboardingContent.OnboardingScreen.OnboardingPage(
                imageId = R.drawable.ic_onboarding_6,
                titleStringId = R.string.on_page_title_6,
                detailStringId = R.string.on_page_detail_6,
                color1 = 0xFFF6B6D5,
                color2 = 0xFFE1BBF1,
                text1 = OnboardingContent.OnboardingScreen.OnboardingPage.OnboardingPageText(
                    R.string.on_page_text_next,
                    null
                ),
                text2 = null,
            ),
            OnboardingContent.OnboardingScreen.OnboardingPage(
                imageId = R.drawable.ic_onboarding_7,
                titleStringId = R.string.on_page_title_7,
                detailStringId = R.string.on_page_detail_7,
                color1 = 0xFFE1BBF1,
                color2 = 0xFFCFCFFF,
                text1 = OnboardingContent.OnboardingScreen.OnboardingPage.OnboardingPageText(
                    R.string.on_page_text_next,
                    null
                ),
                text2 = null,
            ),
            OnboardingContent.OnboardingScreen.OnboardingPage(
                imageId = R.drawable.ic_onboarding_10,
                titleStringId = R.string.on_page_title_10,
                detailStringId = R.string.on_page_detail_10,
                color1 = 0xFFCFCFFF,
                color2 = 0xFFC9DEFF,
                text1 = OnboardingContent.OnboardingScreen.OnboardingPage.OnboardingPageText(
                    R.string.on_page_text_10,
                    {
                        // The settings write runs in the view model scope, so it happens after the
                        // click handler returns. If that scope is cancelled, the remaining steps
                        // are skipped.
                        viewModel.viewModelScope.launch {
                            viewModel.analytics.get().report(
                                VisibilityEvent(1)
                            )
                            // Close is sent only after the card assistant has been enabled. Moving
                            // it earlier would close the screen before the write finishes.
                            viewModel.settingsService.get()
                                .setSelveVioEnabled(true)
                            viewModel.sendAction(OnboardingEvent.Close)
                        }
                    }
                ),
                text2 = viewModel::finishOnboarding,
            ),
        )
    }
    // This is the only emission, so collectors receive exactly one screen per call.
    emit(
        OnboardingContent.OnboardingScreen(
            launchSystemEnable = viewModel::onOnboardingOpen,
            trackEvent = viewModel::reportClosedEvent,
            trackOpenEvent = viewModel::reportPageDisplayedEvent,
            trackOpenWithCardEvent = viewModel::reportPageClosedEvent,
            onScrolledToEnd = viewModel::finishOnboarding,
            pages = pages
        )
    )
}
