/*
 * Groups certificate strings, a nonce and its signature, with an extra-value map that defaults to
 * empty.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class PaymentCardDigitizationRequestAppleEncryptionParams(
    val certificates: List<String>,
    val nonce: String,
    val nonce_signature: String,
    val unknownFields: Map<String, UnknownValue> = mapOf()
)
