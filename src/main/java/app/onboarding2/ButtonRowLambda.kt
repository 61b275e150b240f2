/*
 * Replays OnboardingScreens4.PageTitleAndText with the captured page count and index, passing the
 * stored flags with their lowest bit set; invoke's own changed argument is ignored.
 */
package app.onboarding2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ButtonRowLambda(
    private val pageCount: Int,
    private val index: Int,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        OnboardingScreens4.PageTitleAndText(pageCount, index, updateChangedFlags(changedFlags or 1), composer)
    }
}
