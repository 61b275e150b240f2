/*
 * Transformation with a string value and a Location2, both nullable.
 */
package card.barcode

data class RemoveAffixTransformation(val value: String?, val location: Location2?): Transformation()
