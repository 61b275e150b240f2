/*
 * Checks card number input against a regular expression and, optionally, a Luhn checksum. It
 * returns a three-level result, so callers can tell a dead end from input that may still grow into
 * a match.
 */
package card.validation2

import java.util.HashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

class CardNumberValidator(regex: String) {
    /**
     * This stays false until enableLuhnCheck is called, and then applies to every later validate
     * call.
     */
    var luhnEnabled = false

    val cache: HashMap<Int, String>
    val pattern: Pattern

    init {
        pattern = Pattern.compile(regex)
        cache = HashMap<Int, String>()
    }

    fun enableLuhnCheck() {
        luhnEnabled = true
    }

    /**
     * Returns 0 if the input cannot match, 1 if it is the start of a possible match
     * and 2 if it matches completely (and passes the Luhn check when enabled).
     */
    fun validate(cardNumber: String): Int {
        val matcher: Matcher = pattern.matcher(cardNumber)
        // hitEnd is consulted only after a failed full match, where true means the attempt reached
        // the end of the input, so longer input could still match.
        if (matcher.matches() || matcher.hitEnd()) {
            if (matcher.matches()) {
                try {
                    if (luhnEnabled) {
                        var sum = 0
                        // The digits are walked from the right, and every second one is doubled.
                        // The quotient plus the remainder by 10 gives its digit sum: for example,
                        // 9 doubled is 18, which counts as 1 + 8 = 9. For "18": 8 + (1×2) = 10,
                        // which is divisible by 10, so the result is 2.
                        for (i in cardNumber.indices) {
                            // Any non-digit character, such as a space, throws
                            // NumberFormatException; that exception is caught below and leads to a
                            // result of 0.
                            var value = cardNumber[cardNumber.length - i - 1].toString().toInt()
                            if (i % 2 == 1) value *= 2
                            sum += Math.floor((value / 10).toDouble()).toInt() + value % 10
                        }
                        // A full regex match with a failing checksum returns 0, not 1.
                        return if (sum % 10 == 0) 2 else 0
                    }
                    return 2
                } catch (ignored: NumberFormatException) {
                }
            } else {
                return 1
            }
        } else {
            return 0
        }
        return 0
    }
}
