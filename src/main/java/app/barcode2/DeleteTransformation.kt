/*
 * Requires both a Location2 and a count, unlike the variant whose location may be null.
 */
package app.barcode2

data class DeleteTransformation(
    val location: Location2,
    val count: Int
) : Transformation()
