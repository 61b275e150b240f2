/*
 * Derives a colour set from one base colour. It picks a text style from the colour's luminance and
 * makes a darker shade. It also makes a contrast-adjusted variant that stays readable against a
 * white or black background, chosen by the current night-mode setting.
 */
package color

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import androidx.annotation.ColorInt

class ColorScheme(
        @ColorInt val color: Int,
        val style: TextColor,
        @ColorInt val darkColor: Int,
        @ColorInt val contrastColor: Int
) {
    object ColorSchemeFactory {
        fun createColorScheme(context: Context, @ColorInt color: Int): ColorScheme {
            val style = TextColor.TextColorFactory.fromColor(color)

            // create slightly darker color
            val hsv = FloatArray(3).also { Color.colorToHSV(color, it) }
            // Scales HSV value by 0.65, so a value of 0.8 becomes 0.52 while hue and saturation
            // stay the same.
            hsv[2] *= 0.65f
            val darkColor = Color.HSVToColor(hsv)

            val darkModeFlag = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // isDarkScheme below reduces to "night mode is not UI_MODE_NIGHT_YES", so an undefined
            // mode also gets the white background.
            val isLightMode = darkModeFlag == Configuration.UI_MODE_NIGHT_NO
            val contrastColor =
                    ensureContrast(
                            foreground = color,
                            isDarkScheme = isLightMode || darkModeFlag != Configuration.UI_MODE_NIGHT_YES
                    )

            return ColorScheme(
                    color = color,
                    style = style,
                    darkColor = darkColor,
                    contrastColor = contrastColor
            )
        }

        /**
         * Recurses in 5% brightness steps until the contrast ratio reaches 2. Against white the
         * colour darkens; against black it lightens. Example: foreground luminance 0.6 on white
         * gives (1.0+0.05)/(0.6+0.05) ≈ 1.62, so it darkens. Stopping needs luminance ≤ 0.475.
         */
        @ColorInt
        private fun ensureContrast(@ColorInt foreground: Int, isDarkScheme: Boolean): Int {
            // this is: ContrastRatio(color, v) = (MAX(RelLum(v), RelLum(color)) + 0.05) / (MIN(RelLum(v), RelLum(color)) + 0.05)

            @ColorInt val background = if (isDarkScheme) Color.WHITE else Color.BLACK
            // Both colours must be fully opaque, because the luminance maths ignores alpha;
            // otherwise require throws IllegalArgumentException.
            require(Color.alpha(background) == 255) {
                "background can not be translucent: #" +
                        Integer.toHexString(background)
            }
            require(Color.alpha(foreground) == 255) {
                "foreground can not be translucent: #" +
                        Integer.toHexString(foreground)
            }

            val lumBackground = ColorUtils.relativeLuminance(background) + 0.05
            val lumForeground = ColorUtils.relativeLuminance(foreground) + 0.05
            val contrast = maxOf(lumForeground, lumBackground) / minOf(lumForeground, lumBackground)

            return if (contrast < 2.0f) {
                ensureContrast(
                        foreground =
                        if (isDarkScheme)
                            ColorUtils.adjustBrightness(-0.05f, foreground)
                        else ColorUtils.adjustBrightness(+0.05f, foreground),
                        isDarkScheme = isDarkScheme
                )
            } else foreground
        }
    }
}
