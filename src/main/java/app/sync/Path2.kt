/*
 * Sealed set of sync paths: a single resource within a collection, or a whole collection by name.
 */
package app.sync

sealed class Path2 {

    data class Resource(
        val collection: String,
        val id: String
    ) : Path2() {

        override fun toString(): String = "Path.Resource($collection$id)"
    }

    data class Collection2(
        val name: String
    ) : Path2() {

        override fun toString(): String = "Path.Collection($name)"
    }
}
