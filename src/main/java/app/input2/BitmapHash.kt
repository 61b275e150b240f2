/*
 * Hashes a bitmap from the nine pixels of an unfiltered 3x3 downscale.
 */
package app.input2

import android.graphics.Bitmap
import java.util.Arrays

fun Bitmap.bitmapHash(): Int {
    // Without filtering, pixels are sampled, not averaged.
    val samples = Bitmap.createScaledBitmap(this, 3, 3, false)
    val pixels = IntArray(9)
    samples.getPixels(pixels, 0, 3, 0, 0, 3, 3)
    return Arrays.hashCode(pixels)
}
