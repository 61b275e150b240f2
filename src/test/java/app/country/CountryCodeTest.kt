/*
 * Checks that country-code validation passes two uppercase letters and throws
 * IllegalArgumentException for three letters or mixed case.
 */
package app.country

import org.junit.Assert.assertThrows
import org.junit.Test

class CountryCodeTest {

    @Test
    fun acceptsTwoUppercaseLetters() {
        CountryCode.validateFormat("DE")
    }

    @Test
    fun rejectsWrongLengthAndLowercase() {
        assertThrows(IllegalArgumentException::class.java) { CountryCode.validateFormat("DEU") }
        assertThrows(IllegalArgumentException::class.java) { CountryCode.validateFormat("De") }
    }
}
