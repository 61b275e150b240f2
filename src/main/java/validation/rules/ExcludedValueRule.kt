/*
 * Rule rejecting a scan only when its barcode format equals the configured one; the string is
 * ignored.
 */
package validation.rules

import app.barcode2.BarcodeFormat
import app.barcode2.NotBarcodeFormatCoreCheck

class ExcludedValueRule(private val config: NotBarcodeFormatCoreCheck) : Rule {
    override fun accepts(s: String, barcodeFormat: BarcodeFormat?): Boolean {
        // With no known format there is nothing to exclude, so the scan is accepted.
        if (barcodeFormat == null) {
            return true
        }

        return barcodeFormat != config.barcodeFormat
    }
}
