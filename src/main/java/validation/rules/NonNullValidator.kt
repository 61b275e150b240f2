/*
 * Accepts any value as long as a barcode format is given; the text is never checked.
 */
package validation.rules

import card.barcode.BarcodeFormat

class NonNullValidator : Validator {

  override fun isValid(value: String, format: BarcodeFormat?): Boolean {
    return format != null
  }
}
