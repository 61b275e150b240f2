/*
 * Fills the whole draw area with a linear gradient between two fixed ARGB colors, running by
 * default from the top-left to the bottom-right corner; the object itself serves as the draw
 * lambda given to drawBehind.
 */
package app.logo2

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object LeafletGradientBackground : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            drawRect(
                brush =
                    Brush.linearGradient(
                        colors =
                            listOf(
                                Color(1298161760),
                                Color(447458219),
                            ),
                    ),
            )
        }
    }
}
