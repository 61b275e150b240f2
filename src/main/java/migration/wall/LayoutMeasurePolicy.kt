/*
 * Measures one child under the incoming constraints and lets it be wider, then reports a layout of
 * exactly the child's size. The child is placed at the origin through PlaceableLayout.
 */
package migration.wall

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import de.belnoza.belnoza.feature.account.ui.wall.migration.stepSpacing

/**
 * Layout block that measures content with its maximum width widened by twice the step spacing.
 */
internal object LayoutMeasurePolicy : (MeasureScope, Measurable, Constraints) -> MeasureResult
{
  override fun invoke(
    measureScope: MeasureScope,
    measurable: Measurable,
    constraints: Constraints,
  ): MeasureResult
  {
    // Only maxWidth changes; the minimum width and the height bounds pass through. For example,
    // with maxWidth 300 px and a doubled spacing that rounds to 32 px, the child may be up to 332
    // px wide.
    val placeable = measurable.measure(
      constraints.copy(
        maxWidth = with(measureScope) { (stepSpacing * 2).roundToPx() } + constraints.maxWidth,
      ),
    )
    return measureScope.layout(placeable.width, placeable.height)
    {
      PlaceableLayout(placeable = placeable).invoke(this)
    }
  }
}
