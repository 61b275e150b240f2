/*
 * Fills the whole draw area with a diagonal linear gradient, top-left to bottom-right, from
 * startColor to endColor, both read from State on each draw.
 */
package app.onboarding2

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class GradientBackgroundDrawLambda(
    private val startColor: State<Color>,
    private val endColor: State<Color>,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRect(
            brush = Brush.linearGradient(colors = listOf(startColor.value, endColor.value))
        )
    }
}
