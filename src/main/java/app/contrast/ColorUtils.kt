/*
 * Colour helpers for the contrast code: one shifts a colour's HSV value toward black or white, and
 * one estimates its luminance.
 */
package app.contrast

import android.graphics.Color
import android.os.Build
import androidx.annotation.ColorInt

@JvmName("adjustLightness")
internal fun adjustLightness(percentage: Float, @ColorInt initialColor: Int): Int {
    require(percentage in -1.0f..1.0f) { "Percentage change must be between -1 and 1" }
    val hsv = FloatArray(3)
    Color.colorToHSV(initialColor, hsv)
    // A shift of -0.05 on value 0.8 gives 0.76, and +0.05 gives 1 - 0.95 * 0.2 = 0.81.
    if (percentage < 0.0f) hsv[2] =
        hsv[2] * (1.0f + percentage) else hsv[2] =
        1.0f - (1.0f - percentage) * (1.0f - hsv[2])
    return Color.HSVToColor(hsv)
}

/**
 * On API 24 and above this uses the platform luminance; below that it uses a weighted sum of the
 * raw channels.
 */
internal val @receiver:ColorInt Int.luminance: Double
    get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Color.luminance(this).toDouble()
        else 0.2126 * Color.red(this) / 255.0 + 0.7152 * Color.green(this) / 255.0 + 0.0722 * Color.blue(this) / 255.0
