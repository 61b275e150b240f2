/*
 * Pairs a resource path with its data, carrying no revision string.
 */
package de.belnoza.syncsdk.dto

data class SyncedResource(
    val path: Path.Resource,
    val data: Data
)
