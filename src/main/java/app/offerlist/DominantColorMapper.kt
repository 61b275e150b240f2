/*
 * Takes the pixel at (2, 2) as the bitmap's color and applies alpha 255 through
 * ColorDistance.withAlpha.
 */
package app.offerlist

import android.graphics.Bitmap
import app.functions.ThrowingFunction
import color.ColorDistance

object DominantColorMapper : ThrowingFunction<Bitmap, Int> {
    @Throws(Exception::class)
    override fun apply(input: Bitmap): Int {
        val alpha = 255
        val rgb = input.getPixel(2, 2)
        return ColorDistance.withAlpha(rgb, alpha)
    }
}
