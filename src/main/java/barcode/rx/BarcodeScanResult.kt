/*
 * Pairs a detected barcode format with its decoded text content.
 */
package barcode.rx

import app.model.BarcodeFormat

data class BarcodeScanResult(val format: BarcodeFormat, val content: String)
