/*
 * A Transformation variant pairing a required Location with an integer count.
 */
package card.barcode

data class DeleteTransformation(
        val location: Location,
        val count: Int
) : Transformation()
