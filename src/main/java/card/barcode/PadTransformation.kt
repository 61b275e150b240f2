/*
 * Transformation with a required integer length, plus an optional character string and location.
 */
package card.barcode

data class PadTransformation(val length: Int, val character: String?, val location: Location2?): Transformation()
