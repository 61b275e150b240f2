package color

import android.graphics.Color
import android.os.Build
import androidx.annotation.ColorInt

object ColorUtils {

    /**
     * Only works for non translucent colors
     */
    fun relativeLuminance(@ColorInt color: Int): Double {
        // Color.luminance exists from API 24. Older devices use a weighted sum of the raw channels
        // without gamma correction.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Color.luminance(color).toDouble()
        } else {
            Color.red(color) * 0.2126 / 255 +
                    Color.green(color) * 0.7152 / 255 +
                    Color.blue(color) * 0.0722 / 255
        }
    }

    /**
     * Changes the brightness of a given color
     *
     * @param percentage the change in brightness, must be between -1.0 and +1.0
     * @return the new brightness adjusted color
     */
    @ColorInt
    fun adjustBrightness(percentage: Float, @ColorInt color: Int): Int {
        require(percentage in -1f..1f) { "Percentage change must be between -1 and 1" }

        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)

        // Negative values scale value down, and positive ones close that share of the gap to full
        // value. With a value of 0.8, -0.05 gives 0.76 and +0.05 gives 0.81.
        if (percentage < 0) hsv[2] *= (1f + percentage)
        else hsv[2] = 1f - (1f - percentage) * (1f - hsv[2])

        return Color.HSVToColor(hsv)
    }
}
