/*
 * A Transformation variant with a count and a nullable Location, unlike KeepTransformation.
 */
package card.barcode

data class KeepToCoreTransformation(
        val location: Location?,
        val count: Int
) : Transformation()
