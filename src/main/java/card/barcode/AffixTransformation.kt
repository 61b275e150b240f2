/*
 * Transformation that carries a non-null string value together with its non-null Location2.
 */
package card.barcode

data class AffixTransformation(val value: String, val location: Location2): Transformation()
