/*
 * Holds a card's available and blocked amounts plus unrecognized fields.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class PaymentCardBalance(
    val available_balance: Money,
    val blocked_balance: Money,
    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
