/*
 * Pairs a required identifier string with any unrecognised fields kept from input.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class SyncObjectReference(
    val identifier: String,
    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
