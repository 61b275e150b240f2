/*
 * Checks that CardNumberValidator sorts input against its pattern into a stem, a complete number
 * or none, and that the Luhn check turns a failing full match into none.
 */
package app.validation

import org.junit.Assert.assertEquals
import org.junit.Test

class CardNumberValidatorTest {

    @Test
    fun classifiesPrefixesAsStemAndFullNumbersByLuhn() {
        val validator = CardNumberValidator("7\\d{10}").apply { enableLuhnCheck() }

        assertEquals(CardNumberValidator.CLASS_STEM, validator.classify("7992"))
        // By the Luhn rule 79927398713 sums to 70, a multiple of 10; the same digits ending in 0
        // sum to 67 and fail.
        assertEquals(CardNumberValidator.CLASS_COMPLETE, validator.classify("79927398713"))
        assertEquals(CardNumberValidator.CLASS_NONE, validator.classify("79927398710"))
        assertEquals(CardNumberValidator.CLASS_NONE, validator.classify("8"))
    }

    @Test
    fun acceptsAnyFullMatchWithoutLuhn() {
        assertEquals(CardNumberValidator.CLASS_COMPLETE, CardNumberValidator("7\\d{10}").classify("79927398710"))
    }
}
