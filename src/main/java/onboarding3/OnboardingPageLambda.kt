/*
 * Renders OnboardingPageTexts with the stored index, size and modifier, passing flags with the
 * lowest bit set, after updateChangedFlags, as the changed value.
 */
package onboarding3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class OnboardingPageLambda(
    private val index: Int,
    private val size: Int,
    private val flags: Int,
    private val modifier: Modifier
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        val it = updateChangedFlags(flags or 1)
        OnboardingPageTexts(index, size, it, composer, modifier)
    }


}
