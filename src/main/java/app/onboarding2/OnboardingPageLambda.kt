/*
 * Replays OnboardingScreens4.OnboardingPage for the captured page, passing the stored changed
 * flags with their lowest bit set and ignoring invoke's own changed argument.
 */
package app.onboarding2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.ui.main.onboarding.OnboardingScreen2

class OnboardingPageLambda(
    private val state: OnboardingScreen2.Onboarding6.Page,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        OnboardingScreens4.OnboardingPage(state, composer, updateChangedFlags(changedFlags or 1))
    }
}
