/*
 * Pairs a nullable Location2 with a required count, compared by value as a Transformation.
 */
package app.barcode2

data class KeepToCoreTransformation(
    val location: Location2?,
    val count: Int
) : Transformation()
