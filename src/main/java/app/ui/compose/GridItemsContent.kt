/*
 * Builds the content lambda for one lazy-list row, which lays out a fixed number of cells taken
 * from a flat item list.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Content of one lazy item: a row of up to itemsPerRow cells sharing the width by weight
internal fun GridItemsContent(
    horizontalArrangement: Arrangement.Horizontal,
    itemsPerRow: Int,
    items: List<Any>,
    itemKey: ((Any) -> Any)?,
    itemContent: @Composable BoxScope.(Any) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = horizontalArrangement
    ) {
        for (indexInRow in 0 until itemsPerRow) {
            // Rows map onto the list in order: with 3 per row, row 2 shows items 6, 7 and 8.
            val indexInList = itemsPerRow * index + indexInRow
            if (indexInList < items.size) {
                val item = items[indexInList]
                // When itemKey is given, the key ties each cell's composition state to its item
                // rather than to its slot.
                key(itemKey?.invoke(item)) {
                    Box(modifier = Modifier.weight(1f)) {
                        itemContent(item)
                    }
                    // Adds a gap only after cells at even positions; with two per row, that is
                    // just the gap between the pair.
                    if (indexInRow % 2 == 0) {
                        Spacer(modifier = Modifier.padding(horizontal = 4.dp))
                    }
                }
            } else {
                // Empty weighted slots pad a short last row, so its cells keep the same width as
                // cells in full rows.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}
