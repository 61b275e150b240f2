/*
 * Pairs a barcode's format and text content with its encoded module grid.
 */
package barcode2

import app.model.BarcodeFormat

data class Barcode(val format: BarcodeFormat, val content: String, val encoded: EncodedBarcode)
