/*
 * Supplies the layout callback used during measuring: it grows the requested size by fixed
 * offsets, clamps it to the incoming constraints and reports the result through the measure scope.
 */
package app.ui.pass

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth

@OptIn(ExperimentalFoundationApi::class)
internal class OffsetMeasureLambda(
	val sizeProvider: LazyLayoutMeasureScope,
	val state: Constraints,
	val xOffset: Int,
	val yOffset: Int,
) : (Int, Int, Placeable.PlacementScope.() -> Unit) -> MeasureResult {
	override fun invoke(
		width: Int,
		height: Int,
		placementBlock: Placeable.PlacementScope.() -> Unit,
	): MeasureResult {
		val offsetWidth = xOffset + width
		val offsetHeight = yOffset + height
		// Offsets are added before clamping, so the result never exceeds the constraints. For
		// example, xOffset 16 and width 300 under a maximum width of 310 gives 310, not 316.
		val paddedWidth = state.constrainWidth(offsetWidth)
		val paddedHeight = state.constrainHeight(offsetHeight)
		return sizeProvider.layout(paddedWidth, paddedHeight, emptyMap(), placementBlock)
	}
}
