/*
 * Decides whether a bitmap matches either of two fixed colour pairs. It counts how often each
 * exact pixel value occurs, then compares the most and second most frequent values, in that order,
 * against each pair.
 */
package db.legacy

import android.graphics.Bitmap

class LogoColorChecker {
    companion object {

        fun isValidLogo(image: Bitmap): Boolean {
            // Keys are whole ARGB ints, so colours that differ in any channel, alpha included, are
            // counted separately.
            val histogram = HashMap<Int, Int>()
            for (x in 0 until image.width) {
                for (y in 0 until image.height) {
                    val pixel = image.getPixel(x, y)
                    if (histogram.containsKey(pixel)) {
                        histogram.put(pixel, histogram[pixel]!!.plus(1))
                    } else {
                        histogram.put(pixel, 1)
                    }
                }
            }

            // colours ordered by pixel count, so the first entries are the most common colours
            val histogramSorted = histogram.entries.sortedByDescending { it.value }

            val mostCommon = histogramSorted.firstOrNull()?.key
            // A single-colour image has no second entry, so this is null and both checks fail.
            val secondCommon = histogramSorted.getOrNull(1)?.key
            if (mostCommon == 0xFF000000.toInt()
                && secondCommon == 0xFFE74149.toInt()) {
                return true
            }
            if (mostCommon == 0xFF75ACB5.toInt()
                && secondCommon == 0xFF000000.toInt()) {
                return true
            }
            return false;
        }

    }
}
