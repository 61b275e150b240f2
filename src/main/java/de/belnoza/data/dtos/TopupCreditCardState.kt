/*
 * Wraps one state code, with an extra-field map defaulting to empty.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class TopupCreditCardState (
        val code: TopupCreditCardStateCode,

        val unknownFields: Map<String, UnknownValue> = mapOf()
)
