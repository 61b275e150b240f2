package ui.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Painting logic implementation that draws a solid color. If the color has an alpha component
 * that is not 1f, the pixels underneath will be blended with this color.
 */
class ColorPainter(private val color: Color) : Painter() {

    private var alpha: Float = 1.0f

    private var colorFilter3: ColorFilter? = null

    /**
     * Has no intrinsic size; it fills whatever size it is drawn at.
     */
    override val intrinsicSize: Size
        get() = Size.Unspecified

    override fun DrawScope.onDraw() {
        // With no explicit size, drawRect fills the whole scope that Painter.draw has inset to the
        // requested size.
        drawRect(color = color, alpha = alpha, colorFilter = colorFilter3)
    }

    override fun setAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun setColorFilter(colorFilter: ColorFilter?): Boolean {
        colorFilter3 = colorFilter
        return true
    }

    /**
     * Only the color counts for equality and hashCode. Alpha and filter are per-draw state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorPainter) return false

        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        return color.hashCode()
    }

    override fun toString(): String {
        return "ColorPainter(color=$color)"
    }
}
