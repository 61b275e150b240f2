/*
 * Immutable pair of a barcode content string and its non-null BarcodeFormat.
 */
package card.barcode

data class BarcodeData(val content: String, val format: BarcodeFormat)
