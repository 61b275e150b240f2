/*
 * Records one resource by collection name, resource id and revision string.
 */
package de.belnoza.syncsdk.backend.dtos

internal data class MetaBucketEntry(
    val collection: String,
    val resource_id: String,
    val rev: String
)
