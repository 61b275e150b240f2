/*
 * Wraps RenviZaIntro in an object of composable function type, holding the bitmaps, size,
 * completion callback and modifier so the intro can be passed wherever a no-argument composable is
 * expected.
 */
package migration.wall

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import Cl.b_2
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaIntro

private class BitmapImageComposable(
    private val bitmaps: b_2<Bitmap>,
    private val width: Int,
    private val height: Int,
    private val onDone: () -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        RenviZaIntro(
            bitmaps = bitmaps,
            width = width,
            height = height,
            onDone = onDone,
            modifier = modifier,
        )
    }
}
