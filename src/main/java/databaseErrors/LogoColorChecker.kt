package databaseErrors

import android.graphics.Bitmap
import android.graphics.Color

/**
 * determines wether an image is most likely a logo or not
 */
object LogoColorChecker {
    /**
     * returns true if the two most frequent colors of the bitmap match one of
     * the known logo color pairs
     */
    fun isLogoBitmap(bitmap: Bitmap): Boolean {
        // count unique pixel-colors
        val colorFrequency = HashMap<Int, Int>()
        // Reads every pixel one at a time, making width * height getPixel calls.
        for (w in 0 until bitmap.width) {
            for (h in 0 until bitmap.height) {
                val pix = bitmap.getPixel(w, h)
                if (colorFrequency.containsKey(pix)) {
                    colorFrequency[pix] = colorFrequency[pix]!! + 1

                } else {
                    colorFrequency[pix] = 1
                }
            }
        }

        // sort colors by frequency
        val sorted = colorFrequency.entries.sortedByDescending { it.value }

        // the two most frequent colors
        val color1 = sorted.getOrNull(0)?.key
        val color2 = sorted.getOrNull(1)?.key

        // if its one of the old logos
        when {
            color1 == Color.BLACK && color2 == -1621687 -> return true
            color1 == -9065291 && color2 == Color.BLACK -> return true
        }

        return false
    }
}
