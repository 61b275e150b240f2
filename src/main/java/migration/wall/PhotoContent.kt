/*
 * Holds a single bitmap and a modifier, and composes CardVisualImage with both unchanged.
 */
package migration.wall

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class PhotoContent(
    private val bitmap: Bitmap,
    private val modifier: Modifier
) {
    @Composable
    fun renderPhoto() {
        CardVisualImage(bitmap, modifier)
    }
}
