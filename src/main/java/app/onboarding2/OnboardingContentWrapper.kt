/*
 * Captures the title and text arguments so PageTitleAndText can be run again later as a composable
 * lambda.
 */
package app.onboarding2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class OnboardingContentWrapper(
    private val title: Int,
    private val text: Int,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The incoming flags are ignored, and the stored value is forwarded with its lowest bit
        // set.
        PageTitleAndText(
            title, text, updateChangedFlags(changed or 1), composer
        )
    }
}
