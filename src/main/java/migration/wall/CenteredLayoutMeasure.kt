/*
 * Measures a single child without a width limit and reports the child's own size, placing it at
 * the origin; when that width exceeds the incoming maximum, Compose coerces the reported size and
 * centres the overflowing content.
 */
package migration.wall

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

private object CenteredLayoutMeasure {

    fun measure(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ) = with(measureScope) {
        // Lets the content grow beyond the available width.
        val placeable = measurable.measure(
            constraints = constraints.copy(maxWidth = Constraints.Infinity),
        )

        layout(
            width = placeable.width,
            height = placeable.height,
            alignmentLines = emptyMap(),
            placementBlock = { placeable.place(0, 0) },
        )
    }
}
