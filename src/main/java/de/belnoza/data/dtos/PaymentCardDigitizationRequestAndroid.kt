/*
 * Carries a digitization request's state, an optional hce_technical_id, and any unrecognized
 * fields.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class PaymentCardDigitizationRequestAndroid(
    val hce_technical_id: String? = null,
    val state: PaymentCardDigitizationRequestState,
    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
