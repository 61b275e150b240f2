/*
 * Addresses either a whole collection or one resource inside a named collection.
 */
package de.belnoza.syncsdk.dto

sealed class Path {
    data class Collection(
        val collection: String
    ) : Path()

    data class Resource(
        val collection: String,
        val id: String
    ) : Path()
}
