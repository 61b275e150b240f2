/*
 * Composes one pager page: a bitmap centred on a background tinted from one of its own pixels,
 * faded by its distance from the current page. The class holds the bitmaps, the PagerState it
 * reads scroll position from, and a horizontal padding in dp. The pager calls invoke once per page
 * index.
 */
package migration.wall

import android.graphics.Bitmap
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import app.theme.LocalSpacings
import app.util.ColorDistance
import app.util.ColorFactory
import kotlin.math.abs

@OptIn(ExperimentalFoundationApi::class)
private class PagerBitmapItem(
    private val bitmaps: List<Bitmap>,
    private val pagerState: PagerState,
    private val horizontalPadding: Float
) {
    /**
     * page may go past the list size; for example, page 4 over 3 bitmaps shows bitmap 1. An empty
     * list makes the modulo throw ArithmeticException.
     */
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int
    ) {
        // Pages wrap around the bitmap list.
        val bitmap = bitmaps[page % bitmaps.size]

        // pagerState is read inside the graphicsLayer block, so alpha follows scrolling by
        // re-running only that block. The clip after it uses the corner radius from LocalSpacings.
        val modifier = Modifier
            .graphicsLayer {
                // Example: currentPage 2 with offset fraction 0.3 gives page 3 an offset of −0.7,
                // so alpha is lerp(0.5, 1, 0.3) = 0.65. The settled current page gets 1, and pages
                // one or more away get 0.5.
                val pageOffset =
                    (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
                alpha =
                    lerp(0.5f, 1f, 1f - abs(pageOffset).coerceIn(0f, 1f))
            }
            .clip(RoundedCornerShape(LocalSpacings.current.cornerRadius))

        // The background colour is the pixel at (2, 2) passed through ColorDistance.lighten and
        // ColorFactory.create; a bitmap smaller than 3×3 makes getPixel throw.
        Box(
            modifier = modifier
                .background(
                    color = ColorFactory.create(
                        ColorDistance.lighten(
                            color = bitmap.getPixel(2, 2),
                            fraction = 255
                        )
                    ),
                    shape = RectangleShape
                )
                .fillMaxSize()
                .padding(horizontal = horizontalPadding.dp),
            contentAlignment = Alignment.Center
        ) {
            // wrapContentSize keeps the bitmap at its own size, centred inside the padded box.
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.wrapContentSize()
            )
        }
    }
}
