package migration.wall

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.util.lerp
import kotlin.math.abs

/**
 * Purpose: Applies scale and transform-origin changes for pager neighbors.
 *
 * Consumes: [pagerState] for current page state and [pageIndex] for transform math.
 */
internal class PagerPageTransformer(
    private val pagerState: PagerState,
    private val pageIndex: Int,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        // Signed distance from the settled page: current 3, fraction 0.25 and page 2 give 1.25.
        val pageOffset = (pagerState.currentPage - pageIndex) +
            pagerState.currentPageOffsetFraction
        val clampedOffset = abs(pageOffset).coerceIn(0f, 1f)
        // Scale drops from 1 at the centre to 0.87 one page away; an offset of 0.5 gives 0.935.
        val scale = lerp(0.87f, 1f, 1f - clampedOffset)
        layer.scaleX = scale
        layer.scaleY = scale
        layer.transformOrigin = TransformOrigin(
            pageOffset.coerceIn(0f, 1f),
            TransformOrigin.Center.pivotFractionY,
        )
    }
}
