/*
 * Rule accepting any string once a barcode format is known.
 */
package validation.rules

import app.barcode2.BarcodeFormat

class NotNullRule : Rule {
    override fun accepts(s: String, barcodeFormat: BarcodeFormat?): Boolean = barcodeFormat != null
}
