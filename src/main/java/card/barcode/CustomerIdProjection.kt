/*
 * Same shape as BarcodeIdProjection: a nullable formatting map and a nullable transformation list.
 */
package card.barcode

data class CustomerIdProjection(val formatting: Map<Int, String>?, val transformations: List<Transformation>?)
