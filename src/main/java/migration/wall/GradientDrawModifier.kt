/*
 * Fills the whole area behind a composable with a two-colour linear gradient, as the block given
 * to a cached draw modifier.
 */
package migration.wall

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

class GradientDrawModifier (private val startRgba: Color, private val stopRgba: Color) : Function1<CacheDrawScope, DrawResult> {
    override fun invoke(drawScope: CacheDrawScope): DrawResult {
        // Built when the draw cache is built, not on every frame; without offsets it runs from
        // top-left to bottom-right.
        val gradientBrush = Brush.linearGradient(listOf(startRgba, stopRgba))
        return drawScope.onDrawBehind {
            drawRect(brush = gradientBrush)
        }
    }
}
