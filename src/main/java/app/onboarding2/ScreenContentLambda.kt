/*
 * Holds every argument for OnboardingScreens2.showPageHeader and replays that call with whatever
 * composer invoke receives.
 */
package app.onboarding2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.asset.LocalizedText

class ScreenContentLambda(
    private val title: LocalizedText,
    private val onAction: () -> Unit,
    private val description: LocalizedText,
    private val flagsA: Int,
    private val flagsB: Int,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // flagsA, flagsB and defaultFlags pass through unchanged; only changedFlags is altered,
        // with its lowest bit set, and invoke's changed argument is ignored.
        OnboardingScreens2.showPageHeader(
            title,
            onAction,
            description,
            flagsA,
            flagsB,
            modifier,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
