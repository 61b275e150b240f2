/*
 * Builds a draw-cache callback that draws a rounded-rect shadow behind the content through
 * ShadowDrawer, using the given colour.
 */
package migration.wall

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Color
import app.util.ColorFactory

private class ShadowCacheDrawer(
    private val color: Color,
    private val radius: Float,
    private val dx: Float,
    private val dy: Float,
    private val blur: Float,
    private val spread: Float
) : Function1<CacheDrawScope, DrawResult> {
    override fun invoke(cacheDrawScope: CacheDrawScope): DrawResult {
        // radius is used as the shadow colour's alpha; for example, 0.25f gives the colour at 25%
        // opacity.
        val shadowColor = ColorFactory.toArgb(color.copy(alpha = radius))
        val transparent = ColorFactory.toArgb(color.copy(alpha = 0f))

        // transparent becomes ShadowDrawer's fill colour and shadowColor its shadow-layer colour,
        // so only the shadow shows.
        val shadow = ShadowDrawer(
            dx,
            dy,
            blur,
            spread,
            transparent,
            shadowColor
        )
        // onDrawBehind runs the shadow before the content, so the content paints over it.
        return cacheDrawScope.onDrawBehind(shadow)
    }
}
