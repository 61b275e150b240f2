package app.logo2

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import c5.b_2
import c5.c_2
import d9.g_2
import e9.i_2
import o8.r_2
import app.graphics.v0_2
import app.graphics.x1_2
import r3.d_2
import kotlin.math.max
import kotlin.math.pow

/**
 * Reports one color through onColorExtracted for each d or g call, falling back to the color
 * derived from colorKey.
 */
class DominantColorTarget(
    private val colorKey: Long,
    private val onColorExtracted: (v0_2) -> Unit
) : g_2<Drawable> {

    override fun d(dr: Drawable, model: Any, dataSource: m8.a_2): Boolean {

        @ColorInt
        val dominantColor: Int = runCatching<Int> {
            val bp: Bitmap = s3.b_2.a(dr)
            b_2.b_3(bp)
                .a()
                .c[c_2.f]
                ?.d
                ?: x1_2.h(colorKey)
        }.getOrDefault(defaultValue = x1_2.h(colorKey))

        // Snaps the extracted color to the nearest pastel by d_2.j distance in CIELAB, so the
        // reported color always comes from pastelColors.
        val bestColor =
            pastelColors.map { toLab(it) }.minByOrNull { d_2.j(toLab(dominantColor), it) }
                ?: toLab(dominantColor)

        onColorExtracted(v0_2(x1_2.b(bestColor.toAndroidColor())))
        return false
    }

    /**
     * Reports colorKey unchanged, without the palette lookup or pastel snapping.
     */
    override fun g(re: r_2?, target: i_2<Drawable>): Boolean {
        onColorExtracted(v0_2(colorKey))
        return false
    }

    companion object {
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
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)

            // XYZ is the intermediate color space we use in the middle

            val xyz_ = DoubleArray(3)
            d_2.b(r, g, b, xyz_)

            var x = xyz_[0]
            var y = xyz_[1]
            var z = xyz_[2]

            // Normalize according to the D65/2 white point

            x /= 95.047
            y /= 100.0
            z /= 108.883

            x = d_2.k(x)
            y = d_2.k(y)
            z = d_2.k(z)

            // For white, with f(1) = 1, L = 116 - 16 = 100 and a = b = 0.
            val l = (116 * y) - 16
            val a = (500 * (x - y))
            val b2 = (200 * (y - z))

            // L is clamped at 0, so near-black input never gives negative lightness.
            return doubleArrayOf(max(0.0, l), a, b2)
        }

        /**
         * Converts CIELAB components (L, a, b) back to a color int, going through XYZ.
         */
        private fun DoubleArray.toAndroidColor(): Int {
            // CIE constants; kappa * epsilon is about 8.0, the L below which the linear segment is
            // used.
            val epsilon = 0.008856
            val kappa = 903.3

            // Reuses the buffer in d_2.a, creating and storing one on first use.
            var xyz = d_2.a.get()
            if (xyz == null) {
                xyz = DoubleArray(3)
                d_2.a.set(xyz)
            }
            val l = this[0]
            val a = this[1]
            val b2 = this[2]

            val fy = (l + 16) / 116
            val fx = (a / 500) + fy
            val fz = fy - (b2 / 200)

            var x_xn = if (fx.pow(3) > epsilon) fx.pow(3) else (116 * fx - 16) / kappa
            var y_yn = if (l > kappa * epsilon) ((l + 16) / 116).pow(3) else l / kappa
            var z_zn = if (fz.pow(3) > epsilon) fz.pow(3) else (116 * fz - 16) / kappa

            // Multiplying by the white point undoes the division in toLab.
            xyz[0] = x_xn * 95.047
            xyz[1] = y_yn * 100.0
            xyz[2] = z_zn * 108.883

            return d_2.c(xyz[0], xyz[1], xyz[2])
        }
    }
}
