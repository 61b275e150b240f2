/*
 * Nullable map from integer keys to strings, plus a nullable list of transformations.
 */
package card.barcode

data class BarcodeIdProjection(val formatting: Map<Int, String>?, val transformations: List<Transformation>?)
