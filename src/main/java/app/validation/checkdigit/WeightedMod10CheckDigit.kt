/*
 * Computes a weighted mod-10 check digit and inserts it into, or splits it from, data at a spot
 * set by the table. Both directions weight the fixed code prefix plus the data, but the prefix
 * never appears in the output.
 */
package app.validation.checkdigit

import app.barcode2.Location2

class WeightedMod10CheckDigit(
    private val code: String,
    weights: List<Int>?,
    private val table: Location2
) : CheckDigitAlgorithm {

    private val weights = weights?.toList() ?: listOf(1, 2)
    private val skipInvalid = false

    override fun appendCheckDigit(data: String): String? {
        val checkDigit = computeCheckDigit(code + data)
        return if (checkDigit != null) {
            CheckDigitUtils.insertAt(data, checkDigit, table)
        } else null
    }

    override fun removeCheckDigit(code: String): String? {
        val (data, checkDigit) = CheckDigitUtils.splitAt(code, table) ?: return null
        // this.code is needed here because the parameter named code shadows the prefix property.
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

        // Folds a two-digit product into its digit sum, so 8 weighted by 2 gives 16, which becomes
        // 7.
        val valueNumbers = weightedNumbers.map { it % 10 + it / 10 }
        val sum = valueNumbers.reduce { acc, i -> acc + i }

        // For data "18" with default weights, 1 plus 7 is 8, giving check digit 2.
        val checkDigit = ((10 - (sum % 10)) % 10).toString().toCharArray()[0]

        return checkDigit
    }
}
