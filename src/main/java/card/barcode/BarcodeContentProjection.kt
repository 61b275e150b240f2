/*
 * Groups a primary barcode format, optional extra formats and a transformation list; every field
 * is nullable.
 */
package card.barcode

data class BarcodeContentProjection(val barcodeFormat: BarcodeFormat?, val additionalBarcodeFormats: List<BarcodeFormat>?, val transformations: List<Transformation>?)
