/*
 * Wraps a bitmap list, a padding value and a modifier, and its composable method passes all three
 * unchanged to MigrationBitmapItem.
 */
package migration.wall

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class BitmapPanelContent(
    private val bitmaps: List<Bitmap>,
    private val padding: Float,
    private val modifier: Modifier
) {
    @Composable
    fun renderBitmapContent() {
        MigrationBitmapItem(
            bitmaps,
            padding,
            modifier
        )
    }
}
