/*
 * Draw-behind lambda that fills the whole draw area with a fixed two-colour vertical gradient.
 */
package app.cardlist.models

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal val gradientDrawBehind: DrawScope.() -> Unit = {
    drawRect(Brush.verticalGradient(listOf(Color(0xFF251644), Color(0xFF573D7F))))
}
