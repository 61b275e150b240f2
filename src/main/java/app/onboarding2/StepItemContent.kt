/*
 * Binds a bounding box, a modifier and flags so OnboardingScreens2.showPageOverlay can be run
 * again as a composable lambda.
 */
package app.onboarding2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import de.belnoza.ui.main.MainUiState

internal class StepItemContent(
    private val boundingBox: MainUiState.OnboardingState.Page.BoundingBox,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The defaults value passes through unchanged, and only the captured changed value gets
        // its lowest bit set. The incoming changedFlags is ignored.
        OnboardingScreens2.showPageOverlay(
            boundingBox, modifier, composer, updateChangedFlags(changed or 1), defaults
        )
    }
}
