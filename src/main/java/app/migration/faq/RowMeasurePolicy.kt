/*
 * Lays out two children in a row: the second is measured at its natural width, the first gets the
 * width that remains, and both are centred vertically in a row spanning maxWidth.
 */
package app.migration.faq

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal object RowMeasurePolicy : MeasurePolicy {

  override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints,
  ): MeasureResult {
    // Needs at least two measurables; index 1 is sized first so index 0 can take the remaining
    // width.
    val arrowMeasurable = measurables[1]
    val arrowPlaceable = arrowMeasurable.measure(constraints.copy(minWidth = 0))

    val remainingWidth = constraints.maxWidth - arrowPlaceable.width
    val contentMeasurable = measurables[0]
    // A second child wider than maxWidth leaves a negative remainder, which is clamped to 0.
    val contentPlaceable = contentMeasurable.measure(
      constraints.copy(minWidth = 0, maxWidth = if (remainingWidth < 0) 0 else remainingWidth)
    )

    val height = maxOf(contentPlaceable.height, arrowPlaceable.height)
    return layout(constraints.maxWidth, height) {
      contentPlaceable.placeRelative(x = 0, y = (height - contentPlaceable.height) / 2)
      arrowPlaceable.placeRelative(
        x = contentPlaceable.width,
        y = (height - arrowPlaceable.height) / 2
      )
    }
  }
}
