package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * Only alrelin_reference is required; the other fields default to null and an empty map.
 */
data class UserAlreLin(
    public val alrelin_reference: SyncObjectReference,
    public val extracted_date: DateTime? = null,
    public val unknownFields: Map<String, UnknownValue> = mapOf()
)
