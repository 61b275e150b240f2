/*
 * Wraps a digitization-request state code with an extra-value map, empty by default.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class PaymentCardDigitizationRequestState(
    val code: PaymentCardDigitizationRequestStateCode,
    val unknownFields: Map<String, UnknownValue> = mapOf()
)
