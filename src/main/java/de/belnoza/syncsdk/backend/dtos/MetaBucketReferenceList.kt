/*
 * Wraps a plain list of string references under a single data field.
 */
package de.belnoza.syncsdk.backend.dtos

internal data class MetaBucketReferenceList(
    val data: List<String>
)
