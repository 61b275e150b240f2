/*
 * Wraps a card state code with an extra-value map, empty by default.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class PaymentCardState(
    val code: PaymentCardStateCode,
    val unknownFields: Map<String, UnknownValue> = mapOf()
)
