/*
 * Implements the draw callback as a Function1 so one shared instance can be handed to
 * Modifier.drawBehind; each call fills the whole draw area with a two-color linear gradient.
 */
package app.ui.cardlist

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

// Paints the sign-up banner background gradient
class BannerGradientLambda : Function1<DrawScope, Unit> {
    override fun invoke(drawBehind: DrawScope) {
        drawBehind.drawRect(
            brush = Brush.linearGradient(
                listOf(
                    Color(0xFF251644),
                    Color(0xFF573D7F)
                )
            )
        )
    }

    companion object {
        val instance = BannerGradientLambda()
    }
}
