/*
 * Passes the MigrationStep list and the modifier unchanged to StepsColumn for composition.
 */
package migration.wall

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class ItemsContent(private val items: List<MigrationStep>, private val modifier: Modifier) {
    @Composable
    fun renderItems() {
        StepsColumn(items, modifier)
    }
}
