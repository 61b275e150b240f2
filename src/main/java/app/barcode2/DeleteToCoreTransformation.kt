/*
 * Pairs a nullable Location2 with a required count as a Transformation subtype.
 */
package app.barcode2

data class DeleteToCoreTransformation(
    val location: Location2?,
    val count: Int
) : Transformation()
