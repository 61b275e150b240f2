/*
 * Pairs a resource path with a revision string, without any payload data.
 */
package de.belnoza.syncsdk.dto

data class Meta(
    val path: Path.Resource,
    val revision: String
)
