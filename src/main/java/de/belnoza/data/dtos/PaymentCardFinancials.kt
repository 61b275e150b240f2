/*
 * Pairs card balances with a last_updated timestamp, plus an extra-value map.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class PaymentCardFinancials(
    val balances: PaymentCardBalance,
    val last_updated: DateTime,
    val unknownFields: Map<String, UnknownValue> = mapOf()
)
