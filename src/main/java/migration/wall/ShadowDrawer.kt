/*
 * Draws a rounded rectangle over the whole draw area with a paint that carries an Android shadow
 * layer. When the fill colour is transparent, as ShadowCacheDrawer supplies, only the shadow is
 * visible.
 */
package migration.wall

import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

private class ShadowDrawer(
    private val shadowBlur: Float,
    private val shadowDx: Float,
    private val shadowDy: Float,
    private val spread: Float,
    private val color: Int,
    private val shadowColor: Int
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        val scope = drawScope

        val canvas = scope.drawContext.canvas
        val paint = Paint()
        // setShadowLayer exists only on android.graphics.Paint, so the Compose Paint is unwrapped
        // and drawn on the native canvas.
        val frameworkPaint = paint.asFrameworkPaint()
        frameworkPaint.color = color
        with(scope) {
            // Blur and offsets are given in dp and converted to pixels with the DrawScope's
            // density.
            frameworkPaint.setShadowLayer(
                shadowBlur.dp.toPx(),
                shadowDx.dp.toPx(),
                shadowDy.dp.toPx(),
                shadowColor
            )
            // spread is used as both corner radii of a rectangle that spans the full size from the
            // origin.
            canvas.drawRoundRect(
                0f,
                0f,
                size.width,
                size.height,
                spread.dp.toPx(),
                spread.dp.toPx(),
                paint
            )
        }
    }
}
