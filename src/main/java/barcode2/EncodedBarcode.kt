/*
 * Holds a width-by-height grid of modules as a row-major BitSet and answers whether single cells
 * or whole rectangles are set. Each lookup goes through index, so out-of-range coordinates throw
 * instead of reading a neighbouring row. Equality and hashing use width, height and bits together.
 */
package barcode2

import java.util.BitSet

class EncodedBarcode(val width: Int, val height: Int, val bits: BitSet) {
    fun index(x: Int, y: Int): Int {
        if (x < 0 || x >= width ||
            y < 0 || y >= height
        ) {
            throw IndexOutOfBoundsException("Invalid index " +
                    "${x}x$y, dimensions are ${width}x$height")
        }

        // In a 5-wide grid, (2, 1) maps to 1*5+2 = 7.
        return y * width + x
    }

    /**
     * Both bounds are inclusive. It returns false at the first unset cell and true for an empty
     * range (min greater than max). A coordinate outside the grid throws once it is reached.
     */
    fun isRegionSet(minX: Int, minY: Int, maxX: Int, maxY: Int): Boolean {
        for (x in minX..maxX) {
            for (y in minY..maxY) {
                if (!bits[index(x, y)]) return false
            }
        }
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EncodedBarcode

        if (width != other.width) return false
        if (height != other.height) return false
        if (bits != other.bits) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        result = 31 * result + bits.hashCode()
        return result
    }
}
