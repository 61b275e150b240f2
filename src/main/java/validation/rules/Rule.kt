/*
 * Check deciding whether a scanned string, with its barcode format if known, passes.
 */
package validation.rules

import app.barcode2.BarcodeFormat

interface Rule {
    fun accepts(s: String, barcodeFormat: BarcodeFormat?): Boolean
}
