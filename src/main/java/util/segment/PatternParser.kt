package util.segment

import card.validation2.CardNumberValidator

/**
 * Turns a card number pattern such as "222# #### #### ###" into a [CardNumberValidator]: `#` stands
 * for any digit, digits and letters stand for themselves, and every other character is a separator
 * kept in the validator's cache under the number of input characters before it.
 */
object PatternParser {
    fun parse(pattern: String): CardNumberValidator {
        val separators = HashMap<Int, String>()
        val regex = StringBuilder()
        var position = 0
        for (c in pattern) {
            when {
                c == '#' -> {
                    regex.append("[0-9]")
                    position++
                }
                c in '0'..'9' || c in 'A'..'Z' || c in 'a'..'z' -> {
                    regex.append(c)
                    position++
                }
                else -> separators[position] = (separators[position] ?: "") + c
            }
        }
        return CardNumberValidator(regex.toString()).apply { cache.putAll(separators) }
    }
}
