/*
 * Pairs an application state code with any fields left unrecognized.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class PaymentCardApplicationState(
    val code: PaymentCardApplicationStateCode,
    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
