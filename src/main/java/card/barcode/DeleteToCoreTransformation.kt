/*
 * Transformation with an optional Location2 and a required, non-null integer count.
 */
package card.barcode

data class DeleteToCoreTransformation(val location: Location2?, val count: Int): Transformation()
