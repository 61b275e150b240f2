/*
 * Check with an optional location, a digit count and two integer bounds; here location may be
 * null.
 */
package card.barcode

data class NotAffixRangeCoreCheck(val location: Location2?, val digits: Int, val notGreaterThan: Int, val notLessThan: Int): Check()
