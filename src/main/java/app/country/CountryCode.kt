/*
 * Wraps a country code string without checking it; validateFormat separately throws
 * IllegalArgumentException unless the string is exactly two uppercase characters, as in "DE".
 */
package app.country

@JvmInline
value class CountryCode(val value: String) {

    companion object {

        fun validateFormat(value: String) {
            if (value.length != 2) throw IllegalArgumentException("$value is no alpha 2 country code!")
            for (i in 0 until value.length) {
                if (!Character.isUpperCase(value[i])) throw IllegalArgumentException("Code must be uppercase!")
            }

        }
    }

}
