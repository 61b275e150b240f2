/*
 * Requires a Location2 and a count; the data class supplies equality and copy.
 */
package app.barcode2

data class KeepTransformation(
    val location: Location2,
    val count: Int
) : Transformation()
