/*
 * Rejects a value only when its barcode format equals the configured one; the text is ignored.
 */
package validation.rules

import card.barcode.BarcodeFormat
import card.barcode.NotBarcodeFormatCoreCheck

class NotDefaultValidator(private val config: NotBarcodeFormatCoreCheck): Validator {

  override fun isValid(value: String, format: BarcodeFormat?): Boolean {
    // With no format to compare, the value passes.
    if (format == null) {
      return true
    }

    return (format != config.barcodeFormat)
  }
}
