package app.pass

import android.graphics.Bitmap
import android.graphics.Color
import de.belnoza.common.util.ColorHelper

/**
 * Colours of a pkpass pass: the average colour of its background image, and colour values as the
 * pass JSON writes them ("rgb(r, g, b)" or "#rrggbb").
 */
object PassColors {

    fun averageColor(bitmap: Bitmap): Int = ColorHelper.getAverageColor(bitmap)

    /**
     * Returns [default] when [value] is neither an rgb() triple nor a colour Color.parseColor reads.
     */
    fun colorFromString(default: Int, value: String): Int {
        val text = value.trim()
        val rgb = Regex("""rgba?\(\s*(\d{1,3})\s*,\s*(\d{1,3})\s*,\s*(\d{1,3})""").find(text)
        if (rgb != null) {
            val (r, g, b) = rgb.destructured
            return Color.rgb(r.toInt().coerceIn(0, 255), g.toInt().coerceIn(0, 255), b.toInt().coerceIn(0, 255))
        }
        if (text.isEmpty()) return default
        return try {
            Color.parseColor(text)
        } catch (e: IllegalArgumentException) {
            default
        }
    }
}
