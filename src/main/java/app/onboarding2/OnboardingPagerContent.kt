/*
 * Holds the two actions and the feature availability so OnboardingScreens3.SignUpOptions can be
 * run again later as a composable lambda with the same arguments.
 */
package app.onboarding2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.ui.main.onboarding.OnboardingScreen2

internal class OnboardingPagerContent(
    private val firstAction: () -> Unit,
    private val featureAvailability: OnboardingScreen2.Onboarding15.RegisterFeatureAvailability,
    private val secondAction: () -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Ignores the incoming changedFlags and passes the captured value with its lowest bit set.
        OnboardingScreens3.SignUpOptions(
            firstAction, featureAvailability, secondAction, composer, updateChangedFlags(changed or 1)
        )
    }
}
