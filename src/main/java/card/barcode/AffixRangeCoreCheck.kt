/*
 * Data class pairing a Location2 and a digit count with two integer bounds, as a Check.
 */
package card.barcode

data class AffixRangeCoreCheck(val location: Location2, val digits: Int, val greaterThan: Int, val lessThan: Int): Check()
