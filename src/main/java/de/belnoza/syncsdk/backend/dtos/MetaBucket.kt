/*
 * Groups an id with a list of per-resource revision entries.
 */
package de.belnoza.syncsdk.backend.dtos

internal data class MetaBucket(
    val id: String,
    val metas: List<MetaBucketEntry>
)
