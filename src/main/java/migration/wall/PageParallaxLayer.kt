/*
 * Scales a pager page by its distance from the scroll position, from full size when settled down
 * to 0.87 when it is one page away or more.
 */
package migration.wall

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.util.lerp

private class PageParallaxLayer(
    private val scrollState: PagerState,
    private val pageIndex: Int,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        val pageOffset = scrollState.currentPage - pageIndex
        val offset = scrollState.currentPageOffsetFraction + pageOffset

        // Example: current page 2, this page 3 and fraction 0.3 give an offset of -0.7 and a scale
        // of about 0.909.
        val top = lerp(
            start = 0.87f,
            stop = 1f,
            fraction = 1f - kotlin.math.abs(offset).coerceIn(0f, 1f),
        )

        graphicsLayer.scaleX = top
        graphicsLayer.scaleY = top

        TransformOrigin.Center.apply {
            // Negative offsets put the pivot at the left edge, while the vertical pivot stays at
            // the centre.
            val x = offset.coerceIn(0f, 1f)
            graphicsLayer.transformOrigin = TransformOrigin(
                pivotFractionX = x,
                pivotFractionY = pivotFractionY,
            )
        }
    }
}
