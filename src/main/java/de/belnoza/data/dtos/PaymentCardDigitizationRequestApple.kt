/*
 * Carries a digitization request's state with optional encrypted card data and encryption
 * parameters, both defaulting to null, plus unrecognized fields.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class PaymentCardDigitizationRequestApple(
    val encrypted_card_data: PaymentCardDigitizationRequestAppleEncryptedCardData? = null,
    val encryption_params: PaymentCardDigitizationRequestAppleEncryptionParams? = null,
    val state: PaymentCardDigitizationRequestState,
    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
