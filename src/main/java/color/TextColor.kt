/*
 * Picks black or white text for a background colour by its relative luminance. It also flags
 * whether that colour counts as light.
 */
package color

import android.graphics.Color
import android.os.Build
import androidx.annotation.ColorInt

class TextColor(val color: Int, val isLight: Boolean) {

    object TextColorFactory {
        fun fromColor(@ColorInt color: Int): TextColor {
            // after WCAG
            // recommended threshold is 0.179
            // BEWARE that this heuristic is biased towards dark styles

            val luminance =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Color.luminance(color).toDouble()
                    } else {
                        Color.red(color) * 0.2126 / 255 +
                                Color.green(color) * 0.7152 / 255 +
                                Color.blue(color) * 0.0722 / 255
                    }

            // Black text above 0.179, white at or below; isLight uses its own 0.5 cut-off, so
            // luminance 0.3 yields black text with isLight true.
            return TextColor(color = if (luminance > 0.179f) Color.BLACK else Color.WHITE,
                    isLight = luminance < 0.5)
        }
    }
}
