package db.legacy

import android.graphics.Bitmap
import java.util.TreeMap

class LogoColorChecker {
    companion object {

        fun isValidLogo(image: Bitmap): Boolean {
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

            // pixel counts mapped to their colour, so the last entries are the most common colours
            val histogramSorted = TreeMap<Int, Int>()
            for (i in histogram) {
                histogramSorted.put(i.value, i.key)
            }

            val mostCommon = histogramSorted.pollLastEntry().value
            // Null when the image holds a single colour, so neither fixed pair below can match.
            val secondCommon = histogramSorted.pollLastEntry()?.value
            // Only these two exact ordered colour pairs count as a match.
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
