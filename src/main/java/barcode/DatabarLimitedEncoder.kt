package barcode

/**
 * Encodes a GTIN as a GS1 DataBar Limited symbol, following ISO/IEC 24724.
 *
 * [gtin] is the 14-digit GTIN; its indicator (first) digit must be 0 or 1, and its 14th digit is the
 * check digit, which the symbol does not carry.
 */
class DatabarLimitedEncoder(private val gtin: String) {

    /**
     * The symbol as bars: 79 modules along it (the right guard ends in a 5-module space) and
     * [SYMBOL_HEIGHT] across.
     */
    fun encode(): Barcode {
        require(gtin.length == 14 && gtin.all { it in '0'..'9' }) { "Databar Limited needs 14 digits, got '$gtin'" }
        require(gtin[0] == '0' || gtin[0] == '1') { "Databar Limited needs indicator digit 0 or 1, got '$gtin'" }
        val value = gtin.substring(0, 13).toLong()
        val left = character((value / 2013571).toInt())
        val right = character((value % 2013571).toInt())

        // The checksum weights are 3^k mod 89: the left character's elements take k = 0..13, the
        // right one's k = 14..27.
        var checksum = 0
        var weight = 1
        for (element in left + right) {
            checksum += weight * element
            weight = weight * 3 % 89
        }
        checksum %= 89

        // Left guard, left character, check character, right character, right guard; elements
        // alternate space and bar, starting with a space.
        val elements = intArrayOf(1, 1) + left +
            CHECK_PATTERNS.copyOfRange(14 * checksum, 14 * checksum + 14) + right + intArrayOf(1, 1, 5)

        val bars = ArrayList<Rectangle>()
        var x = 0
        elements.forEachIndexed { index, width ->
            if (index % 2 == 1) {
                bars.add(Rectangle(x, 0, width, SYMBOL_HEIGHT))
            }
            x += width
        }
        return Barcode(x, SYMBOL_HEIGHT, bars)
    }

    /**
     * The 14 element widths (odd and even elements interleaved, odd first) of a character value.
     */
    private fun character(value: Int): IntArray {
        val group = G_SUM.indices.last { value >= G_SUM[it] }
        val rest = value - G_SUM[group]
        val odd = RssWidths.getRSSwidths(rest / T_EVEN[group], MODULES_ODD[group], 7, WIDEST_ODD[group], true)
        val even = RssWidths.getRSSwidths(rest % T_EVEN[group], MODULES_EVEN[group], 7, WIDEST_EVEN[group], false)
        return IntArray(14) { if (it % 2 == 0) odd[it / 2] else even[it / 2] }
    }

    companion object {
        /** Height of the symbol, in modules (the least the standard allows). */
        const val SYMBOL_HEIGHT = 10

        // Character groups (ISO/IEC 24724, table 6).
        private val G_SUM = intArrayOf(0, 183064, 820064, 1000776, 1491021, 1979845, 1996939)
        private val T_EVEN = intArrayOf(28, 728, 6454, 203, 2408, 1, 16632)
        private val MODULES_ODD = intArrayOf(17, 13, 9, 15, 11, 19, 7)
        private val MODULES_EVEN = intArrayOf(9, 13, 17, 11, 15, 7, 19)
        private val WIDEST_ODD = intArrayOf(6, 5, 3, 5, 4, 8, 1)
        private val WIDEST_EVEN = intArrayOf(3, 4, 6, 4, 5, 1, 8)

        // The 89 check character patterns, 14 element widths each, indexed by checksum value.
        private val CHECK_PATTERNS = intArrayOf(
            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 3, 3, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 3, 2, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1, 1, 3, 3, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 3, 2, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 2, 1, 2, 3, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 3, 1, 1, 3, 1, 1, 1,
            1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 3, 2, 1, 1,
            1, 1, 1, 1, 1, 2, 1, 1, 1, 2, 3, 1, 1, 1,
            1, 1, 1, 1, 1, 2, 1, 2, 1, 1, 3, 1, 1, 1,
            1, 1, 1, 1, 1, 3, 1, 1, 1, 1, 3, 1, 1, 1,
            1, 1, 1, 2, 1, 1, 1, 1, 1, 1, 3, 2, 1, 1,
            1, 1, 1, 2, 1, 1, 1, 1, 1, 2, 3, 1, 1, 1,
            1, 1, 1, 2, 1, 1, 1, 2, 1, 1, 3, 1, 1, 1,
            1, 1, 1, 2, 1, 2, 1, 1, 1, 1, 3, 1, 1, 1,
            1, 1, 1, 3, 1, 1, 1, 1, 1, 1, 3, 1, 1, 1,
            1, 2, 1, 1, 1, 1, 1, 1, 1, 1, 3, 2, 1, 1,
            1, 2, 1, 1, 1, 1, 1, 1, 1, 2, 3, 1, 1, 1,
            1, 2, 1, 1, 1, 1, 1, 2, 1, 1, 3, 1, 1, 1,
            1, 2, 1, 1, 1, 2, 1, 1, 1, 1, 3, 1, 1, 1,
            1, 2, 1, 2, 1, 1, 1, 1, 1, 1, 3, 1, 1, 1,
            1, 3, 1, 1, 1, 1, 1, 1, 1, 1, 3, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1, 2, 1, 2, 3, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1, 2, 3, 2, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 2, 2, 1, 2, 2, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 3, 2, 1, 2, 1, 1, 1,
            1, 1, 1, 1, 1, 2, 1, 1, 2, 1, 2, 2, 1, 1,
            1, 1, 1, 1, 1, 2, 1, 1, 2, 2, 2, 1, 1, 1,
            1, 1, 1, 1, 1, 2, 1, 2, 2, 1, 2, 1, 1, 1,
            1, 1, 1, 1, 1, 3, 1, 1, 2, 1, 2, 1, 1, 1,
            1, 1, 1, 2, 1, 1, 1, 1, 2, 1, 2, 2, 1, 1,
            1, 1, 1, 2, 1, 1, 1, 1, 2, 2, 2, 1, 1, 1,
            1, 1, 1, 2, 1, 1, 1, 2, 2, 1, 2, 1, 1, 1,
            1, 1, 1, 2, 1, 2, 1, 1, 2, 1, 2, 1, 1, 1,
            1, 1, 1, 3, 1, 1, 1, 1, 2, 1, 2, 1, 1, 1,
            1, 2, 1, 1, 1, 1, 1, 1, 2, 1, 2, 2, 1, 1,
            1, 2, 1, 1, 1, 1, 1, 1, 2, 2, 2, 1, 1, 1,
            1, 2, 1, 1, 1, 1, 1, 2, 2, 1, 2, 1, 1, 1,
            1, 2, 1, 1, 1, 2, 1, 1, 2, 1, 2, 1, 1, 1,
            1, 2, 1, 2, 1, 1, 1, 1, 2, 1, 2, 1, 1, 1,
            1, 3, 1, 1, 1, 1, 1, 1, 2, 1, 2, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1, 3, 1, 1, 3, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1, 3, 2, 1, 2, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 2, 3, 1, 1, 2, 1, 1,
            1, 1, 1, 2, 1, 1, 1, 1, 3, 1, 1, 2, 1, 1,
            1, 2, 1, 1, 1, 1, 1, 1, 3, 1, 1, 2, 1, 1,
            1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 2, 3, 1, 1,
            1, 1, 1, 1, 1, 1, 2, 1, 1, 2, 2, 2, 1, 1,
            1, 1, 1, 1, 1, 1, 2, 1, 1, 3, 2, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 2, 2, 1, 1, 2, 2, 1, 1,
            1, 1, 1, 2, 1, 1, 2, 1, 1, 1, 2, 2, 1, 1,
            1, 1, 1, 2, 1, 1, 2, 1, 1, 2, 2, 1, 1, 1,
            1, 1, 1, 2, 1, 1, 2, 2, 1, 1, 2, 1, 1, 1,
            1, 1, 1, 2, 1, 2, 2, 1, 1, 1, 2, 1, 1, 1,
            1, 1, 1, 3, 1, 1, 2, 1, 1, 1, 2, 1, 1, 1,
            1, 2, 1, 1, 1, 1, 2, 1, 1, 1, 2, 2, 1, 1,
            1, 2, 1, 1, 1, 1, 2, 1, 1, 2, 2, 1, 1, 1,
            1, 2, 1, 2, 1, 1, 2, 1, 1, 1, 2, 1, 1, 1,
            1, 1, 1, 1, 2, 1, 1, 1, 1, 1, 2, 3, 1, 1,
            1, 1, 1, 1, 2, 1, 1, 1, 1, 2, 2, 2, 1, 1,
            1, 1, 1, 1, 2, 1, 1, 1, 1, 3, 2, 1, 1, 1,
            1, 1, 1, 1, 2, 1, 1, 2, 1, 1, 2, 2, 1, 1,
            1, 1, 1, 1, 2, 1, 1, 2, 1, 2, 2, 1, 1, 1,
            1, 1, 1, 1, 2, 2, 1, 1, 1, 1, 2, 2, 1, 1,
            1, 2, 1, 1, 2, 1, 1, 1, 1, 1, 2, 2, 1, 1,
            1, 2, 1, 1, 2, 1, 1, 1, 1, 2, 2, 1, 1, 1,
            1, 2, 1, 1, 2, 1, 1, 2, 1, 1, 2, 1, 1, 1,
            1, 2, 1, 1, 2, 2, 1, 1, 1, 1, 2, 1, 1, 1,
            1, 2, 1, 2, 2, 1, 1, 1, 1, 1, 2, 1, 1, 1,
            1, 3, 1, 1, 2, 1, 1, 1, 1, 1, 2, 1, 1, 1,
            1, 1, 2, 1, 1, 1, 1, 1, 1, 1, 2, 3, 1, 1,
            1, 1, 2, 1, 1, 1, 1, 1, 1, 2, 2, 2, 1, 1,
            1, 1, 2, 1, 1, 1, 1, 1, 1, 3, 2, 1, 1, 1,
            1, 1, 2, 1, 1, 1, 1, 2, 1, 1, 2, 2, 1, 1,
            1, 1, 2, 1, 1, 1, 1, 2, 1, 2, 2, 1, 1, 1,
            1, 1, 2, 1, 1, 1, 1, 3, 1, 1, 2, 1, 1, 1,
            1, 1, 2, 1, 1, 2, 1, 1, 1, 1, 2, 2, 1, 1,
            1, 1, 2, 1, 1, 2, 1, 1, 1, 2, 2, 1, 1, 1,
            1, 1, 2, 2, 1, 1, 1, 1, 1, 1, 2, 2, 1, 1,
            2, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 1, 1,
            2, 1, 1, 1, 1, 1, 1, 1, 1, 3, 2, 1, 1, 1,
            2, 1, 1, 1, 1, 1, 1, 2, 1, 1, 2, 2, 1, 1,
            2, 1, 1, 1, 1, 1, 1, 2, 1, 2, 2, 1, 1, 1,
            2, 1, 1, 1, 1, 1, 1, 3, 1, 1, 2, 1, 1, 1,
            2, 1, 1, 1, 1, 2, 1, 1, 1, 2, 2, 1, 1, 1,
            2, 1, 1, 1, 1, 2, 1, 2, 1, 1, 2, 1, 1, 1,
            2, 1, 1, 2, 1, 1, 1, 1, 1, 2, 2, 1, 1, 1,
            2, 1, 1, 1, 1, 1, 1, 1, 2, 2, 1, 2, 1, 1
        )
    }
}
