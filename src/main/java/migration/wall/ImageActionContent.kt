package migration.wall

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class ImageActionContent(
    private val bitmaps: List<Bitmap>,
    private val startIndex: Int,
    private val count: Int,
    private val onAction: () -> Unit,
    private val modifier: Modifier
) {
    @Composable
    fun renderImageAction() {
        // Forwards all five values unchanged to RenviZaLayout. onAction is not invoked here.
        RenviZaLayout(bitmaps, startIndex, count, onAction, modifier)
    }
}
