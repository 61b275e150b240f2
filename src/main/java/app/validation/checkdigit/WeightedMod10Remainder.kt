/*
 * Computes a weighted mod-10 remainder digit and inserts it into, or splits it from, data at a
 * spot set by the table. Unlike WeightedMod10CheckDigit, the digit is the folded total mod 10
 * itself, and the default weights start with 2 and then 1.
 */
package app.validation.checkdigit

import app.barcode2.Location2

class WeightedMod10Remainder(
    private val code: String,
    weights: List<Int>?,
    private val table: Location2
) : CheckDigitAlgorithm {

    private val weights = weights?.toList() ?: listOf(2, 1)
    private val skipInvalid = false

    override fun appendCheckDigit(data: String): String? {
        val checkDigit = computeCheckDigit(code + data)
        return if (checkDigit != null) {
            CheckDigitUtils.insertAt(data, checkDigit, table)
        } else null
    }

    override fun removeCheckDigit(code: String): String? {
        val (data, checkDigit) = CheckDigitUtils.splitAt(code, table) ?: return null
        // Removal returns the data only when the stored digit matches the one recomputed over the
        // prefix plus the data.
        val actualCheckDigit = computeCheckDigit(this.code + data)

        return if (actualCheckDigit != null && actualCheckDigit == checkDigit) {
            data
        } else null
    }

    fun computeCheckDigit(data: String): Char? {

        if (data.length < 1) return null

        val numbers = data.map { c -> if (c in '0'..'9') (c - '0') else -1 }

        val nonExtendedNumbers = when {
            skipInvalid -> numbers.filter { it >= 0 }
            numbers.contains(-1) -> return null
            else -> numbers
        }

        val weightedNumbers = nonExtendedNumbers
            .mapIndexed { idx, number -> weights[idx % weights.size] * number }

        val valueNumbers = weightedNumbers.map { it % 10 + it / 10 }
        val sum = valueNumbers.reduce { acc, i -> acc + i }

        // For data "76" with default weights, 14 folds to 5, and adding 6 gives 11, so the digit
        // is '1'.
        val checkDigit = (sum % 10).toString().toCharArray()[0]

        return checkDigit
    }

}
