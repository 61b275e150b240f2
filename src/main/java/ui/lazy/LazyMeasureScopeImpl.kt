/*
 * Per-pass measure scope that subcomposes items by index, using one item snapshot and caching the
 * placeables.
 */
package ui.lazy

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints

internal class LazyMeasureScopeImpl(
    val itemsProvider: LazyItemsProvider,
    val measureScope: SubcomposeMeasureScope
) : LazyMeasureScope, MeasureScope by measureScope {

    /**
     * Taken once at construction, so keys and content types stay consistent for the whole pass.
     */
    val itemsSnapshot = itemsProvider.itemsSnapshot()

    val placeablesCache = HashMap<Int, List<Placeable>>()

    override fun getPlaceables(index: Int, constraints: Constraints): List<Placeable> {
        // Cached by index only: a second call for the same index returns the first result even
        // with different constraints.
        return placeablesCache.getOrPut(index) {
            val key = itemsSnapshot.getKey(index)
            val contentType = itemsSnapshot.getContentType(index)
            val content = itemsProvider.content(index, key, contentType)
            measureScope.subcompose(key, content).map { it.measure(constraints) }
        }
    }
}
