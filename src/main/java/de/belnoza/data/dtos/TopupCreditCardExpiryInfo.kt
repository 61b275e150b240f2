/*
 * Holds a card expiry as month and year BigIntegers, with an extra-field map that defaults to
 * empty.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue
import java.math.BigInteger

data class TopupCreditCardExpiryInfo (
        /**
         * Expiry month
         */
        val month: BigInteger,

        /**
         * Expiry year
         */
        val year: BigInteger,

        val unknownFields: Map<String, UnknownValue> = mapOf()
)
