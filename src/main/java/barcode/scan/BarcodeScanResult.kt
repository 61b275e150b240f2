/*
 * An immutable pair of a detected barcode format and its decoded text.
 */
package barcode.scan

import app.model.BarcodeFormat

data class BarcodeScanResult(
        val format: BarcodeFormat,
        val content: String
)
