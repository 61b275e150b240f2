/*
 * Glide request listener that reports one color for each image load. On success it takes the dark
 * muted swatch from a Palette of the loaded drawable, falls back to the colorKey color when there
 * is no swatch or extraction throws, then snaps that color to the closest entry of pastelColors in
 * CIELAB and passes it to the callback. On failure it passes the colorKey color unchanged. Both
 * paths return false, so Glide still delivers the resource or error to its target as usual.
 */
package app.logo2

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.math.cbrt
import kotlin.math.max
import kotlin.math.pow

class DominantColorTarget(
    private val colorKey: Long,
    private val onColorExtracted: (ComposeColor) -> Unit
) : RequestListener<Drawable> {

    override fun onResourceReady(dr: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {

        // colorKey is read as the packed ULong value of a Compose Color, which is the same
        // fallback used when the palette yields nothing.
        @ColorInt
        val dominantColor: Int = runCatching<Int> {
            val bp: Bitmap = dr.toBitmap()
            Palette.from(bp)
                .generate()
                .getSwatchForTarget(androidx.palette.graphics.Target.DARK_MUTED)
                ?.rgb
                ?: ComposeColor(colorKey.toULong()).toArgb()
        }.getOrDefault(defaultValue = ComposeColor(colorKey.toULong()).toArgb())

        // Snaps the extracted color to the nearest pastel by Euclidean distance in CIELAB, so the
        // reported color always comes from pastelColors.
        val bestColor =
            pastelColors.map { toLab(it) }.minByOrNull { ColorUtils.distanceEuclidean(toLab(dominantColor), it) }
                ?: toLab(dominantColor)

        // bestColor is a Lab array, so it is converted back to an ARGB int before being wrapped;
        // pastelColors is never empty, so the Elvis branch above is not taken.
        onColorExtracted(ComposeColor(bestColor.toAndroidColor()))
        return false
    }

    /**
     * A failed load skips palette extraction and pastel snapping entirely.
     */
    override fun onLoadFailed(re: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        onColorExtracted(ComposeColor(colorKey.toULong()))
        return false
    }

    companion object {
        /**
         * Candidate output colors; nearness to them is measured in Lab rather than RGB.
         */
        val pastelColors: List<Int> = listOf(
            Color.parseColor("#DDDEFF"),
            Color.parseColor("#FFDAED"),
            Color.parseColor("#FDF6BC"),
            Color.parseColor("#CDFAE4"),
            Color.parseColor("#C9FAF9"),
            Color.parseColor("#BEEBFC"),
            Color.parseColor("#FDE7BC"),
            Color.parseColor("#FFC7C7"),
            Color.parseColor("#E1DBFF")
        )

        /**
         * Converts a color int to its CIELAB components (L, a, b).
         */
        fun toLab(@ColorInt color: Int): DoubleArray {
            // Alpha is dropped here; only the RGB channels feed the conversion.
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)

            // XYZ is the intermediate color space we use in the middle

            val xyz = DoubleArray(3)
            // RGBToXYZ gives components on a 0 to 100 scale, which is why the white point divisors
            // below are on that scale too.
            ColorUtils.RGBToXYZ(r, g, b, xyz)

            var x = xyz[0]
            var y = xyz[1]
            var z = xyz[2]

            // Normalize according to the D65/2 white point

            x /= 95.047
            y /= 100.0
            z /= 108.883

            x = pivotXyzComponent(x)
            y = pivotXyzComponent(y)
            z = pivotXyzComponent(z)

            // L depends on y alone: white gives y = 1, whose cube root is 1, so L = 100; black
            // gives f = 16/116, so L = 0.
            val l = (116 * y) - 16
            val a = (500 * (x - y))
            val b2 = (200 * (y - z))

            // L is clamped at zero, while a and b keep their sign.
            return doubleArrayOf(max(0.0, l), a, b2)
        }

        /**
         * Converts CIELAB components (L, a, b) back to a color int, going through XYZ.
         */
        private fun DoubleArray.toAndroidColor(): Int {
            val epsilon = 0.008856
            val kappa = 903.3

            val xyz = DoubleArray(3)
            val l = this[0]
            val a = this[1]
            val b2 = this[2]

            // These invert the forward formulas: fy comes from L, and fx and fz undo the 500 and
            // 200 scalings of a and b.
            val fy = (l + 16) / 116
            val fx = (a / 500) + fy
            val fz = fy - (b2 / 200)

            // The branch uses the same epsilon as pivotXyzComponent, so bright components are
            // cubed and dark ones go through the linear inverse.
            var x_xn = if (fx.pow(3) > epsilon) fx.pow(3) else (116 * fx - 16) / kappa
            // kappa * epsilon is about 8.0, the L value at which the forward pivot switches
            // branches.
            var y_yn = if (l > kappa * epsilon) ((l + 16) / 116).pow(3) else l / kappa
            var z_zn = if (fz.pow(3) > epsilon) fz.pow(3) else (116 * fz - 16) / kappa

            xyz[0] = x_xn * 95.047
            xyz[1] = y_yn * 100.0
            xyz[2] = z_zn * 108.883

            return ColorUtils.XYZToColor(xyz[0], xyz[1], xyz[2])
        }

        /**
         * The CIELAB f(t) of one normalized XYZ component: cube root above epsilon, linear below.
         */
        private fun pivotXyzComponent(component: Double): Double =
            if (component > 0.008856) cbrt(component) else (903.3 * component + 16) / 116
    }
}
