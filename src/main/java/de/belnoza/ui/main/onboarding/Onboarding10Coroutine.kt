/*
 * Builds the state for the tenth onboarding screen and emits it once into the calling flow. It
 * first reads whether Selve Vio is enabled, the location permission level and whether
 * notifications are enabled. It then picks one of two page lists: three pages when all three are
 * already set up, and four otherwise. Each page's end gradient colour equals the next page's start
 * colour, so the pages blend in order. The emitted screen carries the chosen pages plus view model
 * method references for opening, closing, page display, page close and finishing.
 */
package de.belnoza.ui.main.onboarding

import onboarding.onOnboardingOpen
import analytics.events.VisibilityEvent
import androidx.lifecycle.viewModelScope
import de.belnoza.belnoza.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.awaitFirst
import app.permissions.PermissionLevel

/**
 * Emits exactly one value and then returns. All lookups run before the emit, so the page list
 * reflects the state at the moment of the call.
 */
internal suspend fun FlowCollector<OnboardingScreen2>.onboarding10Coroutine(
    viewModel: OnboardingViewModel,
) {
    // Each service is reached through get() and read once here. The page list is not rebuilt if
    // these values change while the screen is shown.
    val selveVioEnabled =
        viewModel.settingsService.get().isSelveVioEnabled()
    val permissionLevel =
        viewModel.permissionService.get().getLocationPermission()
    val notificationsEnabled =
        viewModel.permissionService.get().areNotificationsEnabled()
    // The extra setup page is left out when everything is already enabled
    val allSetUp =
        selveVioEnabled && permissionLevel == PermissionLevel.Always && notificationsEnabled
    // Example: Selve Vio on, location Always and notifications on give three pages, ending in a
    // done button that finishes onboarding. Any other combination, such as location at a level
    // other than Always, gives the four-page list.
    val pages = if (allSetUp) {
        persistentListOf(
            OnboardingScreen2.Onboarding10.Page(
                image = R.drawable.ic_onboarding_5,
                title = R.string.on_page_title_5,
                description = R.string.on_page_detail_5,
                gradientStartColor = 0xFFFFB3C7,
                gradientEndColor = 0xFFF6B6D5,
                actionButton = OnboardingScreen2.Onboarding10.Page.ActionButton(
                    R.string.on_page_text_next,
                    null
                ),
                onSkip = null,
            ),
            OnboardingScreen2.Onboarding10.Page(
                image = R.drawable.ic_onboarding_6,
                title = R.string.on_page_title_6,
                description = R.string.on_page_detail_6,
                gradientStartColor = 0xFFF6B6D5,
                gradientEndColor = 0xFFE1BBF1,
                actionButton = OnboardingScreen2.Onboarding10.Page.ActionButton(
                    R.string.on_page_text_next,
                    null
                ),
                onSkip = null,
            ),
            OnboardingScreen2.Onboarding10.Page(
                image = R.drawable.ic_onboarding_7,
                title = R.string.on_page_title_7,
                description = R.string.on_page_detail_7,
                gradientStartColor = 0xFFE1BBF1,
                gradientEndColor = 0xFFCFCFFF,
                actionButton = OnboardingScreen2.Onboarding10.Page.ActionButton(
                    R.string.done,
                    viewModel::finishOnboarding
                ),
                onSkip = null,
            ),
        )
    } else {

        // The first three pages match the all-set-up list, except that the third button only
        // advances. On the fourth page the button enables Selve Vio and opens login, while skip
        // finishes onboarding without changing the setting.
        persistentListOf(
            OnboardingScreen2.Onboarding10.Page(
                image = R.drawable.ic_onboarding_5,
                title = R.string.on_page_title_5,
                description = R.string.on_page_detail_5,
                gradientStartColor = 0xFFFFB3C7,
                gradientEndColor = 0xFFF6B6D5,
                actionButton = OnboardingScreen2.Onboarding10.Page.ActionButton(
                    R.string.on_page_text_next,
                    null
                ),
                onSkip = null,
            ),
            OnboardingScreen2.Onboarding10.Page(
                image = R.drawable.ic_onboarding_6,
                title = R.string.on_page_title_6,
                description = R.string.on_page_detail_6,
                gradientStartColor = 0xFFF6B6D5,
                gradientEndColor = 0xFFE1BBF1,
                actionButton = OnboardingScreen2.Onboarding10.Page.ActionButton(
                    R.string.on_page_text_next,
                    null
                ),
                onSkip = null,
            ),
            OnboardingScreen2.Onboarding10.Page(
                image = R.drawable.ic_onboarding_7,
                title = R.string.on_page_title_7,
                description = R.string.on_page_detail_7,
                gradientStartColor = 0xFFE1BBF1,
                gradientEndColor = 0xFFCFCFFF,
                actionButton = OnboardingScreen2.Onboarding10.Page.ActionButton(
                    R.string.on_page_text_next,
                    null
                ),
                onSkip = null,
            ),
            OnboardingScreen2.Onboarding10.Page(
                image = R.drawable.ic_onboarding_10,
                title = R.string.on_page_title_10,
                description = R.string.on_page_detail_10,
                gradientStartColor = 0xFFCFCFFF,
                gradientEndColor = 0xFFC9DEFF,
                actionButton = OnboardingScreen2.Onboarding10.Page.ActionButton(
                    R.string.on_page_text_10,
                    {
                        // Launched in viewModelScope so the button callback returns at once and
                        // the work is tied to the view model's lifetime. The steps run in order:
                        // the visibility event is dispatched, the setting is stored, and only
                        // after setSelveVioEnabled returns is the login action sent.
                        viewModel.viewModelScope.launch {
                            viewModel.analytics.get().dispatch(
                                VisibilityEvent(1)
                            )
                            viewModel.settingsService.get()
                                .setSelveVioEnabled(true)
                            viewModel.sendAction(OnboardingAction.OpenLogin)
                        }
                    }
                ),
                onSkip = viewModel::finishOnboarding,
            ),
        )
    }
    // The callbacks are method references, so the UI calls straight into the view model. The done
    // button, skip and onFinish all lead to finishOnboarding.
    emit(
        OnboardingScreen2.Onboarding10(
            onStart = viewModel::onOnboardingOpen,
            onClose = viewModel::reportClosedEvent,
            onPageDisplay = viewModel::reportPageDisplayedEvent,
            onPageClose = viewModel::reportPageClosedEvent,
            onFinish = viewModel::finishOnboarding,
            pages = pages
        )
    )
}
