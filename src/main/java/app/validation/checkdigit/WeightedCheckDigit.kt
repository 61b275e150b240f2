package app.validation.checkdigit

import app.barcode2.Location

/**
 * Implements a weighted sum check digit algorithm.

 * @param prefix A fixed string that is prepended before computing the check digit.
 * @param weights Weights to apply to the digits; defaults to 1, 3.
 * @param location Where to insert or expect the check digit (start or end, and its index).
 */
open class WeightedCheckDigit(
    private val prefix: String = "",
    weights: List<Int>? = null,
    protected val location: Location
) : CheckDigitAlgorithm {

    /**
     * Reversed so the last given weight applies to the rightmost digit; with the default 1, 3 the
     * rightmost digit gets weight 3.
     */
    private val weights = (weights ?: listOf(1, 3)).reversed()
    private val allowNegativeDigits = false

    /**
     * Computes and inserts the check digit into the input string.
     */
    override fun appendCheckDigit(input: String): String? {
        // The prefix counts in the checksum but is not part of the returned string.
        val checkDigit = computeCheckDigit("$prefix$input") ?: return null
        return CheckDigitUtils.insertAt(input, checkDigit, location)
    }

    /**
     * Validates and removes the check digit from the input string.
     */
    override fun removeCheckDigit(input: String): String? {
        val (dataString, checkDigit) = CheckDigitUtils.splitAt(input, location) ?: return null
        val expected = computeCheckDigit("$prefix$dataString") ?: return null
        return dataString.takeIf { expected == checkDigit }
    }

    /**
     * Computes the check digit using the weighted sum algorithm.
     * - Align digits right to left.
     * - Apply weights cyclically starting from the right.
     * - Sum the weighted values.
     * - Compute the check digit as 10 - (sum % 10), or 0 if remainder is 0.
     *
     * @param input The string for which to compute the check digit (excluding any check digit).
     * @return The check digit character, or null if the input is empty or contains invalid characters.
     */
    protected fun computeCheckDigit(input: String): Char? {
        val digits = input.map { if (it in '0'..'9') it - '0' else -1 }.let { codeValues ->
            if (allowNegativeDigits) codeValues.toTypedArray().filter { it >= 0 } else {
                // Any non-digit character rejects the whole input, because negative digits are
                // never allowed here.
                if (codeValues.contains(-1)) return null
                codeValues
            }
        }
        // Guards reduce, which throws on an empty list.
        if (input.isEmpty()) return null
        val checkSum = digits.reversed().mapIndexed { i, digit ->
            digit * weights[i % weights.size]
        }.reduce { acc, i -> acc + i }
        // For "12": 2×3 + 1×1 = 7, so the check digit is (10 - 7) % 10 = 3; a sum ending in 0
        // gives 0.
        return (((10 - checkSum % 10) % 10).toString().getOrNull(0))
    }
}
