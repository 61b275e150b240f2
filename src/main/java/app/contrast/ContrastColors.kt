/*
 * Derives a set of colours from one colour: a text tone from ContrastTone, a background at 65% of
 * the colour's HSV value, and a foreground adjusted to stand out against the theme. fromColor
 * reads the night-mode bits of the context configuration to choose the backdrop. ensureContrast
 * then tests the colour against white in light mode or black in night mode and keeps shifting its
 * lightness by 5% until the ratio reaches 2.
 */
package app.contrast

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import androidx.annotation.ColorInt

class ContrastColors(
    val color: Int,
    val tone: ContrastTone,
    val backgroundColor: Int,
    @ColorInt val foregroundColor: Int,
) {

    companion object Factory {
        fun fromColor(context: Context, @ColorInt color: Int): ContrastColors {
            // pick a text color for the color
            val tone = ContrastTone.pickOnColor(color)

            // darken the color to get a background
            val background = FloatArray(3)
                .also { Color.colorToHSV(color, it) }
                .apply { this[2] *= 0.65f }
                .let { Color.HSVToColor(it) }

            // figure out if the default ui theme is light
            val isLight = when(context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)) {
                // Only an explicit night flag counts as dark, so an undefined night mode is
                // treated as light.
                Configuration.UI_MODE_NIGHT_YES -> false
                else -> true
            }
            return ContrastColors(
                color = color,
                tone = tone,
                backgroundColor = background,
                foregroundColor = ensureContrast(
                    opaque = color,
                    isLight = isLight
                )
            )
        }

        // adjusts the color until it stands out enough against a white (light) or black (dark) background
        @ColorInt
        fun ensureContrast(
            @ColorInt opaque: Int,
            isLight: Boolean,
        ): Int {
            val background = if (isLight) Color.WHITE else Color.BLACK
            // Translucent colours are rejected with IllegalArgumentException because the luminance
            // check ignores alpha.
            require(255 == Color.alpha(background)) {
                "background can not be translucent: #" + Integer.toHexString(background)
            }
            require(255 == Color.alpha(opaque)) {
                "foreground can not be translucent: #" + Integer.toHexString(opaque)
            }

            // The 0.05 offsets keep the ratio finite for black. Pure red has luminance 0.2126,
            // giving 0.2626 against white's 1.05, a ratio of about 4.0, so red is returned
            // unchanged.
            val fg = opaque.luminance + 0.05
            val bg = background.luminance + 0.05
            val ratio = bg.coerceAtLeast(fg) / fg.coerceAtMost(bg)

            // Each recursion darkens by 5% on a light backdrop or lightens by 5% on a dark one.
            // Yellow, with luminance about 0.93, starts near 1.07 against white and is darkened
            // repeatedly until it reaches the ratio of 2.
            return if (ratio < 2.0f)
                ensureContrast(
                    if (isLight) adjustLightness(-0.05f, opaque)
                    else adjustLightness(0.05f, opaque)
                    ,
                isLight)
            else opaque
        }
    }


}
