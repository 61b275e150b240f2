/*
 * Launches a new main-thread coroutine that marks onboarding as viewed, then dispatches an
 * app-started event for the phone app followed by an onboarding-started event.
 */
package onboarding

import apptype.AppType
import de.belnoza.ui.main.onboarding.OnboardingViewModel
import analytics.events.AppStartedEvent
import app.analytics.OnboardingStartedEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

fun OnboardingViewModel.onOnboardingOpen() {
    MainScope().launch {
        onboardingService.markOnboardingViewed()
        analytics.get().dispatch(AppStartedEvent(AppType.PHONE_APP))
        analytics.get().dispatch(OnboardingStartedEvent(1))
    }
}
