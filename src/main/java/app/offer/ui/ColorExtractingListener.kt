/*
 * Turns the result of a Glide image load into one Compose color and hands it to the callback. On
 * failure it reports the fallback color. On success it takes the Palette vibrant swatch of the
 * loaded drawable, converts it and a fixed list of pastel colors to CIE Lab, and reports the
 * pastel nearest to it by Euclidean distance.
 */
package app.offer.ui

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.math.max
import kotlin.math.pow
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.palette.graphics.Target as PaletteTarget

internal class ColorExtractingListener(
    private val fallbackColor: ComposeColor,
    private val onColorExtracted: (ComposeColor) -> Unit,
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        // setting fallback color
        onColorExtracted(fallbackColor)
        // Returning false leaves the failure unhandled by this listener, so Glide still runs its
        // normal error path on the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        val fallbackArgb = fallbackColor.toArgb()

        // A failure while converting to a bitmap or generating the palette, and a missing vibrant
        // swatch, both end in the fallback ARGB.
        val dominantColor = runCatching {
            Palette.Builder(resource.toBitmap()).generate()
                .getSwatchForTarget(PaletteTarget.VIBRANT)?.rgb ?: fallbackArgb
        }.getOrDefault(fallbackArgb)

        val dominantLab = dominantColor.rgbToLab()
        val paletteLabColors = paletteColors.map { color ->
            color.rgbToLab()
        }

        // minByOrNull is null only for an empty list, and the list here has nine entries, so the
        // reported color is always a palette entry rather than the extracted one.
        val closestLab = paletteLabColors.minByOrNull {
            ColorUtils.distanceEuclidean(dominantLab, it)
        } ?: dominantLab

        val closestRgbInt = ColorUtils.LABToColor(closestLab[0], closestLab[1], closestLab[2])

        val closestColor = ComposeColor(closestRgbInt)

        onColorExtracted(closestColor)
        // False lets Glide still deliver the drawable to its target.
        return false
    }

    private companion object {
        val paletteColors = listOf(
            Color.parseColor("#DDDEFF"),
            Color.parseColor("#FFDAED"),
            Color.parseColor("#FDF6BC"),
            Color.parseColor("#CDFAE4"),
            Color.parseColor("#C9FAF9"),
            Color.parseColor("#BEEBFC"),
            Color.parseColor("#FDE7BC"),
            Color.parseColor("#FFC7C7"),
            Color.parseColor("#E1DBFF"),
        )

        /**
         * Converts to Lab against the D65 white point (95.047, 100, 108.883) and ignores alpha;
         * for example, white gives XYZ equal to that white point, so fx = fy = fz = 1 and Lab =
         * (100, 0, 0).
         */
        fun Int.rgbToLab(): DoubleArray {
            val r = Color.red(this)
            val g = Color.green(this)
            val b = Color.blue(this)

            val xyz = DoubleArray(3)
            ColorUtils.RGBToXYZ(r, g, b, xyz)

            val epsilon = 0.008856
            val kappa = 903.3
            // Above epsilon it takes the cube root; below it, the linear segment avoids the steep
            // cube-root slope near zero.
            fun pivot(value: Double) = if (value > epsilon) value.pow(1.0 / 3.0) else (kappa * value + 16.0) / 116.0

            val fx = pivot(xyz[0] / 95.047)
            val fy = pivot(xyz[1] / 100.000)
            val fz = pivot(xyz[2] / 108.883)

            return doubleArrayOf(
                max(0.0, 116.0 * fy - 16.0),
                500.0 * (fx - fy),
                200.0 * (fy - fz),
            )
        }
    }
}
