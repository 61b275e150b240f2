package barcode

/**
 * Encodes a GTIN as a GS1 DataBar Omnidirectional (DataBar-14) symbol, following ISO/IEC 24724.
 *
 * [gtin] is the 14-digit GTIN; its 14th digit is the check digit, which the symbol does not carry
 * (a reader computes it from the first 13 digits).
 */
class Databar14Encoder(private val gtin: String) {

    /**
     * The symbol as bars: 96 modules along it and [SYMBOL_HEIGHT] modules across.
     */
    fun encode(): Barcode {
        require(gtin.length == 14 && gtin.all { it in '0'..'9' }) { "Databar14 needs 14 digits, got '$gtin'" }
        val value = gtin.substring(0, 13).toLong()
        val left = value / 4537077
        val right = value % 4537077
        // Characters 0 and 2 are the outside ones, 1 and 3 the inside ones.
        val characters = intArrayOf(
            (left / 1597).toInt(), (left % 1597).toInt(),
            (right / 1597).toInt(), (right % 1597).toInt()
        )

        // widths[c][e]: element e (0..7, odd elements at even e) of character c
        val widths = Array(4) { IntArray(8) }
        for (c in 0 until 4) {
            val outside = c == 0 || c == 2
            val group = groupOf(characters[c], outside)
            val rest = characters[c] - G_SUM[group]
            val vOdd = if (outside) rest / T_TABLE[group] else rest % T_TABLE[group]
            val vEven = if (outside) rest % T_TABLE[group] else rest / T_TABLE[group]
            val odd = RssWidths.getRSSwidths(vOdd, MODULES_ODD[group], 4, WIDEST_ODD[group], outside)
            val even = RssWidths.getRSSwidths(vEven, MODULES_EVEN[group], 4, WIDEST_EVEN[group], !outside)
            for (i in 0 until 4) {
                widths[c][2 * i] = odd[i]
                widths[c][2 * i + 1] = even[i]
            }
        }

        // The checksum weights are 3^k mod 79: element e of character c weighs 3^(8c + e).
        var checksum = 0
        for (c in 0 until 4) {
            for (e in 0 until 8) {
                checksum += pow3mod(8 * c + e, 79) * widths[c][e]
            }
        }
        checksum %= 79
        // Finder pair values 8 and 72 are not used, so the checksum skips them.
        if (checksum >= 8) checksum++
        if (checksum >= 72) checksum++
        val leftFinder = checksum / 9
        val rightFinder = checksum % 9

        // 46 elements, starting with the left guard's space: guard, char 0, finder, char 1
        // (reversed), char 3, finder (reversed), char 2 (reversed), guard.
        val elements = IntArray(46)
        elements[0] = 1
        elements[1] = 1
        elements[44] = 1
        elements[45] = 1
        for (i in 0 until 8) {
            elements[i + 2] = widths[0][i]
            elements[i + 15] = widths[1][7 - i]
            elements[i + 23] = widths[3][i]
            elements[i + 36] = widths[2][7 - i]
        }
        for (i in 0 until 5) {
            elements[i + 10] = FINDER_PATTERN[5 * leftFinder + i]
            elements[i + 31] = FINDER_PATTERN[5 * rightFinder + 4 - i]
        }

        val bars = ArrayList<Rectangle>()
        var x = 0
        elements.forEachIndexed { index, width ->
            // Elements alternate space and bar, starting with a space.
            if (index % 2 == 1) {
                bars.add(Rectangle(x, 0, width, SYMBOL_HEIGHT))
            }
            x += width
        }
        return Barcode(x, SYMBOL_HEIGHT, bars)
    }

    private fun groupOf(character: Int, outside: Boolean): Int =
        if (outside) {
            when {
                character <= 160 -> 0
                character <= 960 -> 1
                character <= 2014 -> 2
                character <= 2714 -> 3
                else -> 4
            }
        } else {
            when {
                character <= 335 -> 5
                character <= 1035 -> 6
                character <= 1515 -> 7
                else -> 8
            }
        }

    private fun pow3mod(k: Int, modulus: Int): Int {
        var result = 1
        repeat(k) { result = result * 3 % modulus }
        return result
    }

    companion object {
        /** Height of the omnidirectional symbol, in modules. */
        const val SYMBOL_HEIGHT = 33

        // Groups 0-4 are the outside characters, 5-8 the inside ones (ISO/IEC 24724 tables 3, 4).
        private val G_SUM = intArrayOf(0, 161, 961, 2015, 2715, 0, 336, 1036, 1516)
        private val T_TABLE = intArrayOf(1, 10, 34, 70, 126, 4, 20, 48, 81)
        private val MODULES_ODD = intArrayOf(12, 10, 8, 6, 4, 5, 7, 9, 11)
        private val MODULES_EVEN = intArrayOf(4, 6, 8, 10, 12, 10, 8, 6, 4)
        private val WIDEST_ODD = intArrayOf(8, 6, 4, 3, 1, 2, 4, 6, 8)
        private val WIDEST_EVEN = intArrayOf(1, 3, 5, 6, 8, 7, 5, 3, 1)

        // The nine finder patterns, five element widths each.
        private val FINDER_PATTERN = intArrayOf(
            3, 8, 2, 1, 1,
            3, 5, 5, 1, 1,
            3, 3, 7, 1, 1,
            3, 1, 9, 1, 1,
            2, 7, 4, 1, 1,
            2, 5, 6, 1, 1,
            2, 3, 8, 1, 1,
            1, 5, 7, 1, 1,
            1, 3, 9, 1, 1
        )
    }
}
