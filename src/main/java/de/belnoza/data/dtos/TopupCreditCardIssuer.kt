/*
 * Pairs a brand reference with issuer identification number strings; security code length is
 * optional and null when absent.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue
import java.math.BigInteger

data class TopupCreditCardIssuer (
        val brand_reference: SyncObjectReference,

        val issuer_identification_numbers: List<String>,

        /**
         * Security code length
         */
        val security_code_length: BigInteger? = null,

        val unknownFields: Map<String, UnknownValue> = mapOf()
)
