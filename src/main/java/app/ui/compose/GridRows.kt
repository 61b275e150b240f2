/*
 * Lays out a flat list as a grid inside a lazy list. Each lazy item is one Row of equally weighted
 * cells, filled from data left to right, row by row.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun LazyListScope.addRows(data: ArrayList<Any>, columns: Int, content: @Composable BoxScope.(Any) -> Unit) {
    // This is ceiling division, so 7 items in 3 columns give (7 - 1) / 3 + 1 = 3 rows. Without the
    // empty check, (0 - 1) / 3 + 1 truncates to 1 row. columns must be positive.
    val rowCount = if (data.isEmpty()) 0 else (data.size - 1) / columns + 1

    items(rowCount) { rowIndex ->
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            for (columnIndex in 0..<columns) {
                // In row 2 with 3 columns, the cells read indices 6, 7 and 8.
                val index = rowIndex * columns + columnIndex

                if (index < data.size) {
                    // Each filled cell is its own movable group
                    key(null) {
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            content(data[index])
                        }

                        // A gap follows each filled cell except the one in the last column.
                        if (columnIndex < columns - 1) {
                            Spacer(modifier = Modifier.padding(horizontal = 4.dp))
                        }
                    }
                } else {
                    // Empty trailing cells take the same weight, so the cells of a short last row
                    // keep the widths of full rows.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
