package app.contrast

import android.graphics.Color
import androidx.annotation.ColorInt

class ContrastTone (
    @ColorInt
    val color: Int,
    val isDark: Boolean,
) {
    companion object ToneFactory {
        // above this luminance black text has more contrast than white text
        private const val DARK_THRESHOLD = 0.179f
        fun pickOnColor(@ColorInt color: Int): ContrastTone {
            return ContrastTone(
                    color = if (color.luminance > DARK_THRESHOLD) Color.BLACK else Color.WHITE, isDark = color.luminance < .5
            )
        }
    }
}
