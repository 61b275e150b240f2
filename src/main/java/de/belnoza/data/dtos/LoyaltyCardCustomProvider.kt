/*
 * Names a custom loyalty card provider; extra fields default to empty.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class LoyaltyCardCustomProvider(
    val name: String,
    val unknownFields: Map<String,UnknownValue> = emptyMap(),
)
