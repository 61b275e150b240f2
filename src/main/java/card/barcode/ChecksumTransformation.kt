/*
 * Transformation naming a required ChecksumAlgorithm, with an optional prefix, integer pattern and
 * location.
 */
package card.barcode

data class ChecksumTransformation(val algorithm: ChecksumAlgorithm, val prefix: String?, val pattern: List<Int>?, val location: Location2?): Transformation()
