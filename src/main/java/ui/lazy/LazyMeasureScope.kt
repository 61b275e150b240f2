/*
 * Measure scope that can also subcompose and measure the item at an index.
 */
package ui.lazy

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

interface LazyMeasureScope : MeasureScope {
    fun getPlaceables(index: Int, constraints: Constraints): List<Placeable>
}
