package barcode

/**
 * Encodes GS1 data written with its application identifiers in parentheses, such as
 * "(01)09501101530003(10)AB-123", as a single-row GS1 DataBar Expanded symbol (ISO/IEC 24724).
 * The data is held with the general-purpose encodation method.
 */
class DatabarExpandedEncoder(private val content: String) {

    /**
     * The symbol as bars, [SYMBOL_HEIGHT] modules across.
     */
    fun encode(): Barcode {
        val bits = StringBuilder()
        // linkage flag (no composite part), encodation method "00", then the variable length
        // field, filled in below
        bits.append("00000")
        encodeGeneralPurpose(elementString(content), bits)

        // at least three data characters; padding fills the last one
        var length = bits.length
        val dataCharacters = maxOf(3, (length + 11) / 12)
        require(dataCharacters <= 21) { "too much data for Databar Expanded: '$content'" }
        val padding = StringBuilder()
        if (mode == Mode.NUMERIC) padding.append("0000")
        while (padding.length < dataCharacters * 12 - length) padding.append("00100")
        bits.append(padding, 0, dataCharacters * 12 - length)
        length = bits.length

        val symbolCharacters = dataCharacters + 1
        bits.setCharAt(3, if (symbolCharacters % 2 == 1) '1' else '0')
        bits.setCharAt(4, if (symbolCharacters > 14) '1' else '0')

        val pairs = (symbolCharacters + 1) / 2
        val finders = FINDER_SEQUENCES[pairs - 2]
        val characters = Array(symbolCharacters) { IntArray(8) }
        var checksum = 0
        for (d in 0 until dataCharacters) {
            val value = bits.substring(12 * d, 12 * d + 12).toInt(2)
            val widths = characterWidths(value)
            characters[d + 1] = widths
            // The weights row follows the character's place: its pair's finder, whether that pair
            // is odd or even, and whether it is the left or right character of the pair.
            val c = d + 1
            val pair = c / 2
            val row = 4 * finders[pair] + (if (pair % 2 == 0) 0 else 2) + (if (c % 2 == 0) 0 else 1) - 1
            for (e in 0 until 8) {
                checksum += pow3mod(8 * row + e, 211) * widths[e]
            }
        }
        checksum %= 211
        characters[0] = characterWidths(211 * (symbolCharacters - 4) + checksum)

        // guard, then per pair: left character, finder (reversed in even pairs), right character
        // (reversed), then guard
        val elements = ArrayList<Int>()
        elements.add(1)
        elements.add(1)
        for (pair in 0 until pairs) {
            characters[2 * pair].forEach { elements.add(it) }
            val finder = FINDER_PATTERNS[finders[pair]]
            if (pair % 2 == 0) finder.forEach { elements.add(it) } else finder.reversed().forEach { elements.add(it) }
            if (2 * pair + 1 < symbolCharacters) {
                characters[2 * pair + 1].reversed().forEach { elements.add(it) }
            }
        }
        elements.add(1)
        elements.add(1)

        val bars = ArrayList<Rectangle>()
        var x = 0
        elements.forEachIndexed { index, width ->
            // Elements alternate space and bar, starting with the guard's space.
            if (index % 2 == 1) {
                bars.add(Rectangle(x, 0, width, SYMBOL_HEIGHT))
            }
            x += width
        }
        return Barcode(x, SYMBOL_HEIGHT, bars)
    }

    private enum class Mode { NUMERIC, ALPHA, ISO }

    private var mode = Mode.NUMERIC

    /**
     * The element string: the identifiers and their data, with FNC1 ([FNC1]) after each field
     * whose length is not fixed by its identifier, except the last.
     */
    private fun elementString(text: String): String {
        require(text.startsWith("(")) { "Databar Expanded data must start with an application identifier: '$text'" }
        val result = StringBuilder()
        var position = 0
        while (position < text.length) {
            val close = text.indexOf(')', position)
            require(text[position] == '(' && close > position + 1) { "bad application identifier in '$text'" }
            val ai = text.substring(position + 1, close)
            var end = text.indexOf('(', close)
            if (end < 0) end = text.length
            result.append(ai).append(text, close + 1, end)
            if (end < text.length && ai.take(2) !in FIXED_LENGTH_AIS) result.append(FNC1)
            position = end
        }
        return result.toString()
    }

    private fun encodeGeneralPurpose(data: String, bits: StringBuilder) {
        mode = Mode.NUMERIC
        var i = 0
        while (i < data.length) {
            val c = data[i]
            when (mode) {
                Mode.NUMERIC -> {
                    if (i + 1 < data.length && isNumeric(c) && isNumeric(data[i + 1]) && !(c == FNC1 && data[i + 1] == FNC1)) {
                        bits.append(binary(11 * numericValue(c) + numericValue(data[i + 1]) + 8, 7))
                        i += 2
                    } else {
                        bits.append("0000")
                        mode = Mode.ALPHA
                    }
                }
                Mode.ALPHA -> {
                    when {
                        numericRunAhead(data, i) -> {
                            bits.append("000")
                            mode = Mode.NUMERIC
                        }
                        c == FNC1 -> {
                            // FNC1 also returns to numeric mode
                            bits.append("01111")
                            mode = Mode.NUMERIC
                            i++
                        }
                        c in '0'..'9' -> { bits.append(binary(c - '0' + 5, 5)); i++ }
                        c in 'A'..'Z' -> { bits.append(binary(c - 'A' + 32, 6)); i++ }
                        ALPHA_SPECIALS.indexOf(c) >= 0 -> { bits.append(binary(58 + ALPHA_SPECIALS.indexOf(c), 6)); i++ }
                        else -> {
                            bits.append("00100")
                            mode = Mode.ISO
                        }
                    }
                }
                Mode.ISO -> {
                    when {
                        numericRunAhead(data, i) -> {
                            bits.append("000")
                            mode = Mode.NUMERIC
                        }
                        c == FNC1 -> {
                            bits.append("01111")
                            mode = Mode.NUMERIC
                            i++
                        }
                        c in '0'..'9' -> { bits.append(binary(c - '0' + 5, 5)); i++ }
                        c in 'A'..'Z' -> { bits.append(binary(c - 'A' + 64, 7)); i++ }
                        c in 'a'..'z' -> { bits.append(binary(c - 'a' + 90, 7)); i++ }
                        ISO_SPECIALS.indexOf(c) >= 0 -> { bits.append(binary(232 + ISO_SPECIALS.indexOf(c), 8)); i++ }
                        else -> throw IllegalArgumentException("'$c' cannot be held in Databar Expanded")
                    }
                }
            }
        }
    }

    /** Whether the next four characters, or all that are left (at least two), are digits or FNC1. */
    private fun numericRunAhead(data: String, from: Int): Boolean {
        val end = minOf(data.length, from + 4)
        if (end - from < 2 || (end - from < 4 && end != data.length)) return false
        return (from until end).all { isNumeric(data[it]) }
    }

    private fun isNumeric(c: Char) = c in '0'..'9' || c == FNC1

    private fun numericValue(c: Char) = if (c == FNC1) 10 else c - '0'

    private fun binary(value: Int, length: Int) = Integer.toBinaryString(value).padStart(length, '0')

    private fun characterWidths(value: Int): IntArray {
        val group = G_SUM.indices.last { value >= G_SUM[it] }
        val rest = value - G_SUM[group]
        val odd = RssWidths.getRSSwidths(rest / T_EVEN[group], MODULES_ODD[group], 4, WIDEST_ODD[group], false)
        val even = RssWidths.getRSSwidths(rest % T_EVEN[group], MODULES_EVEN[group], 4, WIDEST_EVEN[group], true)
        return IntArray(8) { if (it % 2 == 0) odd[it / 2] else even[it / 2] }
    }

    private fun pow3mod(k: Int, modulus: Int): Int {
        var result = 1
        repeat(k) { result = result * 3 % modulus }
        return result
    }

    companion object {
        /** Height of the symbol, in modules (the least the standard allows). */
        const val SYMBOL_HEIGHT = 34

        private const val FNC1 = '\u001D'

        // Identifiers (by their first two digits) whose data length is fixed, so no FNC1 follows.
        private val FIXED_LENGTH_AIS = setOf(
            "00", "01", "02", "03", "04", "11", "12", "13", "14", "15", "16", "17", "18", "19",
            "20", "31", "32", "33", "34", "35", "36", "41"
        )

        private const val ALPHA_SPECIALS = "*,-./"
        private const val ISO_SPECIALS = "!\"%&'()*+,-./:;<=>?_ "

        // Character groups (ISO/IEC 24724, table 14).
        private val G_SUM = intArrayOf(0, 348, 1388, 2948, 3988)
        private val T_EVEN = intArrayOf(4, 20, 52, 104, 204)
        private val MODULES_ODD = intArrayOf(12, 10, 8, 6, 4)
        private val MODULES_EVEN = intArrayOf(5, 7, 9, 11, 13)
        private val WIDEST_ODD = intArrayOf(7, 5, 4, 3, 1)
        private val WIDEST_EVEN = intArrayOf(2, 4, 5, 6, 8)

        // Finder patterns A to F.
        private val FINDER_PATTERNS = arrayOf(
            listOf(1, 8, 4, 1, 1),
            listOf(3, 6, 4, 1, 1),
            listOf(3, 4, 6, 1, 1),
            listOf(3, 2, 8, 1, 1),
            listOf(2, 6, 5, 1, 1),
            listOf(2, 2, 9, 1, 1)
        )

        // Finder sequence (A = 0 .. F = 5) for 2 to 11 pairs.
        private val FINDER_SEQUENCES = arrayOf(
            intArrayOf(0, 0),
            intArrayOf(0, 1, 1),
            intArrayOf(0, 2, 1, 3),
            intArrayOf(0, 4, 1, 3, 2),
            intArrayOf(0, 4, 1, 3, 3, 5),
            intArrayOf(0, 4, 1, 3, 4, 5, 5),
            intArrayOf(0, 0, 1, 1, 2, 2, 3, 3),
            intArrayOf(0, 0, 1, 1, 2, 2, 3, 4, 4),
            intArrayOf(0, 0, 1, 1, 2, 2, 3, 4, 5, 5),
            intArrayOf(0, 0, 1, 1, 2, 3, 3, 4, 4, 5, 5)
        )
    }
}
