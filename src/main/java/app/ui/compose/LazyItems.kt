/*
 * Adds a grid of items to a lazy list by splitting the data into rows of itemsPerRow cells, each
 * row rendered by GridItemsContent.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

internal fun LazyListScope.LazyItems(
    data: List<Any>, itemsPerRow: Int, itemContent: @Composable BoxScope.(Any) -> Unit
) {
    // This is ceiling division: 7 items at 3 per row give 6 / 3 + 1 = 3 rows. itemsPerRow must be
    // positive, or non-empty data throws ArithmeticException.
    val rowCount = when {
        data.isEmpty() -> 0
        else -> (data.lastIndex / itemsPerRow) + 1
    }

    items(
        count = rowCount, itemContent = GridItemsContent(
            horizontalArrangement = Arrangement.SpaceBetween,
            itemsPerRow = itemsPerRow,
            items = data,
            itemKey = null,
            itemContent = itemContent
        )
    )
}
