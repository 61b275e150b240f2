/*
 * Carries a URI plus a map of extra fields, empty by default.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class Link(
    val uri: String,
    val unknownFields: Map<String,UnknownValue> = emptyMap(),
)
