/*
 * Groups a required Algorithm with an optional prefix, integer pattern and Location2 as a
 * Transformation.
 */
package app.barcode2

data class ChecksumTransformation(
    val algorithm: Algorithm,
    val prefix: String?,
    val pattern: List<Int>?,
    val location: Location2?
) : Transformation()
