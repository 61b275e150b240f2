/*
 * Sorts a card number string into three classes against a regular-expression stem: no match, a
 * partial prefix or a complete match. Once enableLuhnCheck is called, a complete match must also
 * pass a Luhn checksum, and the flag stays on for the rest of the instance's life.
 */
package app.validation

import java.util.HashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

class CardNumberValidator(stem: String) {

    companion object {
        const val CLASS_NONE = 0
        const val CLASS_STEM = 1
        const val CLASS_COMPLETE = 2
    }

    val cache = HashMap<Any, Any>()
    private val pattern: Pattern = Pattern.compile(stem)

    private var luhnCheckEnabled = false

    fun enableLuhnCheck() {
        this.luhnCheckEnabled = true
    }

    /**
     * Classifies the given card number string as CLASS_NONE, CLASS_STEM or CLASS_COMPLETE.
     */
    fun classify(input: String): Int {

        // matches() tests the whole input. If that fails, hitEnd() tells whether the matcher ran
        // into the end of the input, so that more characters could still match; such input counts
        // as a stem.
        val matcher: Matcher = pattern.matcher(input)

        // does the pattern match at least partially?
        return if (!matcher.matches() && !matcher.hitEnd()) {
            CLASS_NONE
        } else {

            // does the pattern match completely?
            if (matcher.matches()) {
                // Any non-digit character makes toInt throw NumberFormatException, which yields
                // CLASS_NONE.
                try {
                    if (luhnCheckEnabled) {
                        var luhnCheckSum = 0
                        for (cardNoChar in input.indices) {
                            // Digits are read from the right, and odd indices are doubled. A
                            // doubled value above 9 adds its two digits, so 7 becomes 14, which
                            // adds 1 + 4 = 5. For "18", 8 adds 8 and 1 doubles to 2; the sum is
                            // 10, giving CLASS_COMPLETE.
                            var n = ("" + input[input.length - cardNoChar - 1]).toInt()
                            if (cardNoChar % 2 == 1) {
                                n *= 2
                            }
                            luhnCheckSum += (n % 10 + n / 10)
                        }
                        if (luhnCheckSum % 10 == 0) {
                            CLASS_COMPLETE
                        } else {
                            CLASS_NONE
                        }
                    } else {
                        CLASS_COMPLETE
                    }
                } catch (e: NumberFormatException) {
                    CLASS_NONE
                }
            } else {
                CLASS_STEM
            }
        }

    }

}
