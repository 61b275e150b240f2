/*
 * Moves a color's HSL lightness away from a reference color's lightness until the gap is larger
 * than MIN_COLOR_DIFF, keeping hue and saturation. adjustContrast converts both colors with
 * ColorUtils.RGBToHSL. It returns the input unchanged when the gap already exceeds 0.4. Otherwise
 * it sets a new lightness and converts back to RGB by hand, using the private channel helpers at
 * the end.
 */
package app.ui.util

import android.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils
import androidx.compose.ui.graphics.Color as ComposeColor

fun adjustContrast(inColor: ComposeColor, referenceColor: ComposeColor): ComposeColor {
    val hsv = FloatArray(3)
    val reference = referenceColor.toArgb()
    // The array is reused: after this call index 2 holds the reference lightness (0 to 1). The
    // next call overwrites all three slots with the input's hue, saturation and lightness.
    ColorUtils.RGBToHSL(Color.red(reference), Color.green(reference), Color.blue(reference), hsv)
    val referenceBrightness = hsv[2]
    val color = inColor.toArgb()
    ColorUtils.RGBToHSL(Color.red(color), Color.green(color), Color.blue(color), hsv)
    val diff = Math.abs(referenceBrightness - hsv[2])
    if (diff > MIN_COLOR_DIFF) return inColor

    // Lightness moves to the side of the reference that has more room. A white reference (1.0)
    // with input 0.8 gives 0.6; a black reference (0.0) with input 0.3 gives 0.4. A gap of exactly
    // 0.4 is still adjusted.
    if (referenceBrightness > 0.5) {
        hsv[2] = referenceBrightness - MIN_COLOR_DIFF
    } else {
        hsv[2] = referenceBrightness + MIN_COLOR_DIFF
    }
    // The conversion uses chroma C, the middle component x, and an offset m added to every
    // channel. For H 0, S 1, L 0.6 this gives C 0.8, x 0 and m 0.2, so RGB is 255, 51, 51.
    val h = hsv[0]
    val s = hsv[1]
    val v = hsv[2]

    // HSL to RGB conversion
    val chroma = (1 - Math.abs(2 * v - 1)) * s
    val x = chroma * (1 - Math.abs(h / 60 % 2 - 1))
    val m = v - chroma * 0.5f

    val r: Int
    val g: Int
    val b: Int
    // Each 60-degree hue sector decides which channel gets C, which gets x and which gets only m.
    // Sector 6 covers a hue of exactly 360.
    when (h.toInt() / 60) {
        0 -> {
            r = chroma.toChannel(m)
            g = x.toChannel(m)
            b = Math.round(m.scaled())
        }
        1 -> {
            r = x.toChannel(m)
            g = chroma.toChannel(m)
            b = Math.round(m.scaled())
        }
        2 -> {
            r = Math.round(m.scaled())
            g = chroma.toChannel(m)
            b = x.toChannel(m)
        }
        3 -> {
            r = Math.round(m.scaled())
            g = x.toChannel(m)
            b = chroma.toChannel(m)
        }
        4 -> {
            r = x.toChannel(m)
            g = Math.round(m.scaled())
            b = chroma.toChannel(m)
        }
        5, 6 -> {
            r = chroma.toChannel(m)
            g = Math.round(m.scaled())
            b = x.toChannel(m)
        }
        else -> {
            g = 0
            r = g
            b = r
        }
    }


    // Clamping absorbs any rounding past 0 or 255. Color.rgb yields an opaque color, so the
    // input's alpha is not kept.
    return ComposeColor(Color.rgb(r.clampChannel(), g.clampChannel(), b.clampChannel()))
}

/**
 * Minimum lightness gap, on the 0 to 1 HSL scale.
 */
private const val MIN_COLOR_DIFF = 0.4f

private fun Float.scaled() = 255f * this
private fun Float.toChannel(offset: Float) = Math.round(255f * (this + offset))
private fun Int.clampChannel() = coerceIn(0, 255)
