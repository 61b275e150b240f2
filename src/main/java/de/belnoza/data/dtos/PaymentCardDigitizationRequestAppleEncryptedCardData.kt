/*
 * Groups the activation data, encrypted pass data and ephemeral public key strings, all required,
 * plus unrecognized fields.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class PaymentCardDigitizationRequestAppleEncryptedCardData(
    val activation_data: String,
    val encrypted_pass_data: String,
    val ephemeral_public_key: String,
    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
