/*
 * Fills the whole drawing area with a horizontal three-stop gradient, building a new brush on each
 * call, and one shared instance is kept in the companion object for callers to reuse.
 */
package app.offers.clickout

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class BackgroundDrawModifier : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) =
        with(drawScope) {
            val gradient = Brush.horizontalGradient(
                colors = listOf(
                    Color(0x666699),
                    Color(0x666699),
                    Color(0x12666699)
                )
            )
            // With no size or offset given, drawRect covers the full size of the DrawScope, so the
            // gradient spans whatever bounds it is drawn into.
            drawRect(brush = gradient)
        }

    companion object {
        val instance = BackgroundDrawModifier()
    }
}
