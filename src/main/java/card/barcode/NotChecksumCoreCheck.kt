/*
 * Check with the same four fields as ChecksumTransformation, but with the algorithm also nullable.
 */
package card.barcode

data class NotChecksumCoreCheck(val algorithm: ChecksumAlgorithm?, val prefix: String?, val pattern: List<Int>?, val location: Location2?): Check()
