/*
 * A Transformation variant pairing a non-null Location with an integer count.
 */
package card.barcode

data class KeepTransformation(
        val location: Location,
        val count: Int
) : Transformation()
