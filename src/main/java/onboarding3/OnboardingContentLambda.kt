/*
 * Renders OnboardingScreen with its captured start, finish and modifier arguments when invoked
 * with a Composer.
 */
package onboarding3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class OnboardingContentLambda(
    private val onStart: () -> Unit,
    private val onFinishOnboarding: () -> Unit,
    private val modifier: Modifier,
    private val flags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The stored flags get their lowest bit set and pass through updateChangedFlags; the
        // incoming changed value is not used.
        val it = updateChangedFlags(flags or 1)
        val modifier = this.modifier
        OnboardingScreen(onStart, onFinishOnboarding, modifier, composer, it)
    }
}
