/*
 * Positions a measured child against a page bounding box, passing the centred x through
 * OnboardingScreens2.clampOffset with the index and child width.
 */
package app.onboarding2

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.dp
import de.belnoza.ui.main.MainUiState

class MeasureLayoutLambda(
    private val state: MainUiState.OnboardingState.Page.BoundingBox,
    private val index: Int,
    private val placeable: Placeable,
    private val measureScope: MeasureScope,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        val placeable1 = this.placeable
        // Centered horizontally over the box, placed 16dp above its top edge.
        val x = OnboardingScreens2.clampOffset(
            state.width / 2 + state.topLeftX - placeable1.width / 2,
            index,
            placeable1.width
        )
        // E.g. topLeftY 300, 16dp as 32 px, child height 100 give y 168; y goes negative when the
        // box sits near the top.
        val h = state.topLeftY - (measureScope.run { 16.dp.roundToPx() } + placeable1.height)
        with(placementScope) {
            placeable1.place(x, h)
        }
    }
}
