/*
 * Wraps a country code string and rejects, on construction, any value that is not exactly two
 * uppercase characters.
 */
package de.belnoza.services.location.country

data class CountryCode(val value: String) {

    init {
        if (value.length != 2) {
            throw IllegalArgumentException("$value is no alpha 2 country code!")
        }

        val allUpper = value.all { it.isUpperCase() }
        if (!allUpper) {
            throw IllegalArgumentException("Code must be uppercase!")
        }
    }

}
