/*
 * Measures exactly the first two children and lays them out in a row as wide as the maximum width
 * allowed and as tall as the taller child.
 */
package migration.wall

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

// Places the first child with the second one right after it, both centred vertically;
// the pair is centred horizontally when matchParent is set.
private class FixedLayoutPolicy(private val matchParent: Boolean) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // At least two children are needed or indexing throws; any further children are neither
        // measured nor placed.
        val secondary = measurables[1]
        val primary = measurables[0]
        // The second child is measured first, with the incoming constraints.
        val secondaryPlaceable = secondary.measure(constraints)

        // maxWidth is never negative, so the primary child gets the same bounds as the secondary.
        val childConstraints = constraints.copy(maxWidth = kotlin.math.max(constraints.maxWidth, 0))

        val primaryPlaceable = primary.measure(childConstraints)

        val width = constraints.maxWidth
        val height = kotlin.math.max(primaryPlaceable.height, secondaryPlaceable.height)

        return layout(width, height) {
            // Example: width 300, primary 100, secondary 60 gives posX 70 and secondaryX 170; a
            // pair wider than width gives a negative posX and overflows both edges.
            val posX = if (matchParent) {
                val totalWidth = primaryPlaceable.width + secondaryPlaceable.width
                (width - totalWidth) / 2
            } else {
                0
            }
            val secondaryX = primaryPlaceable.width + posX

            // Vertical centring: with height 40 and a child 20 tall, y is 10.
            primaryPlaceable.placeRelative(posX, (height - primaryPlaceable.height) / 2)
            secondaryPlaceable.placeRelative(secondaryX, (height - secondaryPlaceable.height) / 2)
        }
    }
}
