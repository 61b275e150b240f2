/*
 * Reads the bitmap's pixel at (2, 2), passes it and 255 to r3.d_2.l, and wraps the result with
 * Option.of.
 */
package app.offers.detail

import android.graphics.Bitmap
import app.util.monad.Option

object BitmapColorExtractor : b50.n_2<Bitmap, Option<Int>> {
    override fun apply(bitmap: Bitmap): Option<Int> {
        val pixel = r3.d_2.l(bitmap.getPixel(2, 2), 255)
        return Option.of(pixel)
    }
}
