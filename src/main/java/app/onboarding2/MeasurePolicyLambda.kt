/*
 * Measures its single child with the incoming constraints unchanged, sizes the layout to exactly
 * the child, and leaves positioning to MeasureLayoutLambda with the same box and index.
 */
package app.onboarding2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import de.belnoza.ui.main.MainUiState

class MeasurePolicyLambda(
    private val state: MainUiState.OnboardingState.Page.BoundingBox,
    private val index: Int,
) : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    override fun invoke(
        layoutScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        val width = placeable.width
        val height = placeable.height
        // No alignment lines are reported; the scope is passed on so placement can turn 16dp into
        // pixels.
        return layoutScope.layout(
            width,
            height,
            emptyMap(),
            MeasureLayoutLambda(
                state = state,
                index = index,
                placeable = placeable,
                measureScope = layoutScope
            )
        )
    }
}
