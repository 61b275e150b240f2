/*
 * Replays OnboardingScreens3.TextLinkButton with the captured click handler, modifier and default
 * flags, plus the stored changed flags with their lowest bit set; invoke's changed argument goes
 * unused.
 */
package app.onboarding2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ButtonWrapperLambda(
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        OnboardingScreens3.TextLinkButton(onClick, modifier, composer, updateChangedFlags(this.changedFlags or 1), defaultFlags)
    }
}
