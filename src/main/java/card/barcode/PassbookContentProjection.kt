/*
 * Pairs a barcode format and a transformation list, each independently optional.
 */
package card.barcode

data class PassbookContentProjection(val barcodeFormat: BarcodeFormat?, val transformations: List<Transformation>?)
