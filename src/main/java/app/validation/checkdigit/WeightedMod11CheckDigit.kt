/*
 * Computes a weighted mod-11 check digit over the fixed code prefix plus the data, and inserts it
 * into, or splits it from, the data at a spot set by the table. Products are summed whole, with no
 * digit folding.
 */
package app.validation.checkdigit

import app.barcode2.Location2

class WeightedMod11CheckDigit(
    private val code: String,
    weights: List<Int>?,
    private val table: Location2
) : CheckDigitAlgorithm {

    /**
     * Weights repeat by index modulo their count, so with the default list the seventh digit is
     * weighted 7 again.
     */
    private val weights = weights?.toList() ?: listOf(7, 6, 5, 4, 3, 2)
    private val skipInvalid = false

    override fun appendCheckDigit(data: String): String? {
        val checkDigit = computeCheckDigit(code + data)
        return if (checkDigit != null) {
            CheckDigitUtils.insertAt(data, checkDigit, table)
        } else null
    }

    override fun removeCheckDigit(code: String): String? {
        val (data, checkDigit) = CheckDigitUtils.splitAt(code, table) ?: return null
        val actualCheckDigit = computeCheckDigit(this.code + data)

        return if (actualCheckDigit != null && actualCheckDigit == checkDigit) {
            data
        } else null
    }

    fun computeCheckDigit(data: String): Char? {

        val numbers = data.map { c -> if (c in '0'..'9') (c - '0') else -1 }

        val nonExtendedNumbers = when {
            skipInvalid -> numbers.filter { it >= 0 }
            numbers.contains(-1) -> return null
            else -> numbers
        }

        val weightedNumbers = nonExtendedNumbers
            .mapIndexed { idx, number -> weights[idx % weights.size] * number }

        // For data "12", 7 plus 12 is 19, which leaves 8, so the digit is 3.
        val sum = weightedNumbers.reduce { acc, i -> acc + i }

        // Remainders 0 and 1 both give 0. Sum 25 leaves 3, giving 8.
        val checkDigit = ((11 - (sum % 11)) % 11 % 10).toString().toCharArray()[0]

        return checkDigit
    }
}
