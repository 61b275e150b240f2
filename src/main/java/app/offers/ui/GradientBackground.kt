package app.offers.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Simple helper that draws a gradient background with fixed opacity
 */
internal val GradientBackground: DrawScope.() -> Unit = {
    drawRect(
        brush = Brush.verticalGradient(
            listOf(
                Color(0x00666699),
                Color(0x00666699),
                Color(0x12666699)
            )
        )
    )
}
