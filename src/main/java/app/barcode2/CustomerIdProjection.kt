/*
 * Maps Int keys to formatting strings and lists transformations; both may be null.
 */
package app.barcode2

data class CustomerIdProjection(
    val formatting: Map<Int, String>?,
    val transformations: List<Transformation>?
)
