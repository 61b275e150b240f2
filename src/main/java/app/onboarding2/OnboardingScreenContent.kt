/*
 * Wraps a page state and changed flags as a two-argument composable function that renders
 * OnboardingPage.
 */
package app.onboarding2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.ui.main.onboarding.model.OnboardingScreenState

internal class OnboardingScreenContent(
    val pageState: OnboardingScreenState.Page,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // The incoming Int is ignored; the stored flags are forwarded with their lowest bit set.
        OnboardingPage(pageState, composer, updateChangedFlags(changedFlags or 0b1))
    }
}
