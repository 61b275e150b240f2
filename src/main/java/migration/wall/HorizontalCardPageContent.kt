/*
 * Renders one pager page. It picks a bitmap by wrapping the page index over the list, then scales
 * the page through PagerPageTransformer. It draws the image centred on a rounded card filled with
 * a colour taken from the bitmap. The instance shares its pager state with the
 * HorizontalCardLayout that creates it.
 */
package migration.wall

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.core.graphics.ColorUtils
import app.theme.LocalCardStyle

/**
 * Purpose: Builds per-page image content with pager transforms applied.
 *
 * Consumes: [bitmaps], [pagerState], and [cardPadding] for page rendering.
 */
internal class HorizontalCardPageContent(
    private val bitmaps: List<Bitmap>,
    private val pagerState: PagerState,
    private val cardPadding: Dp,
) {
    @Composable
    fun PagerScope.Content(page: Int) {
        // Modulo maps the huge page count onto the list: with 3 bitmaps, page 7 shows bitmaps[1].
        // The list must be non-empty, since a size of zero makes the modulo throw.
        val bitmap = bitmaps[page % bitmaps.size]
        // The transformer is remembered per pager state and page, so recomposition reuses it. It
        // reads scroll state inside the graphics layer, letting scale follow scrolling.
        val transformer = remember(pagerState, page) { PagerPageTransformer(pagerState, page) }
        // getPixel(2, 2) requires a bitmap at least 3 pixels wide and tall. cardPadding sets the
        // card's height, not its padding.
        Box(
            modifier = Modifier
                .graphicsLayer(transformer)
                .clip(RoundedCornerShape(LocalCardStyle.current.cornerRadius))
                // Card background takes the opaque colour of the bitmap's corner pixel
                .background(
                    Color(ColorUtils.setAlphaComponent(bitmap.getPixel(2, 2), 255)),
                    RectangleShape,
                )
                .fillMaxWidth()
                .height(cardPadding),
            contentAlignment = Alignment.Center,
        ) {
            // The image keeps its own size, centred in the card. A null content description makes
            // accessibility treat it as decorative.
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.wrapContentSize()
            )
        }
    }
}
