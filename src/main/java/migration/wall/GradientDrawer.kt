/*
 * Builds a draw-cache callback that draws the content first and then paints a left-to-right
 * gradient from startColor to endColor over it.
 */
package migration.wall

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

private class GradientDrawer(
    private val startColor: Color,
    private val endColor: Color
) : Function1<CacheDrawScope, DrawResult> {
    override fun invoke(cacheDrawScope: CacheDrawScope): DrawResult {
        val gradient = Brush.horizontalGradient(
            colors = listOf(startColor, endColor)
        )
        return cacheDrawScope.onDrawWithContent {
            drawContent()
            // SrcAtop keeps the gradient only where content pixels exist, so it tints the
            // content's shape rather than the whole rectangle.
            drawRect(gradient, blendMode = BlendMode.SrcAtop)
        }
    }
}
