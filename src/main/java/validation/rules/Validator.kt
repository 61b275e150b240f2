/*
 * Contract for barcode value rules: text plus an optional format in, pass or fail out.
 */
package validation.rules

import card.barcode.BarcodeFormat

interface Validator {
  fun isValid(value: String, format: BarcodeFormat?): Boolean
}
