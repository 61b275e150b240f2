/*
 * Replays OnboardingScreens2.showPageContent with the captured bounding box, modifier and inner
 * content lambda, on whatever composer it is invoked with.
 */
package app.onboarding2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import de.belnoza.ui.main.MainUiState

class ContentWrapperLambda(
    private val state: MainUiState.OnboardingState.Page.BoundingBox,
    private val modifier: Modifier,
    private val content: Function2<Composer, Int, Unit>,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Stored changed flags go out with their lowest bit set and default flags unchanged;
        // invoke's changed argument is ignored.
        OnboardingScreens2.showPageContent(state, modifier, content,
            composer, updateChangedFlags(changedFlags or 1), defaultFlags)
    }
}
