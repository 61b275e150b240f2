/*
 * Rejects values made entirely of the configured content type: digits for NUMERIC, ASCII letters
 * and digits for ALPHANUMERIC.
 */
package validation.rules

import card.barcode.BarcodeFormat
import card.barcode.CoreCheckContentType
import card.barcode.NotContentTypeCoreCheck
import java.util.regex.Pattern

class NotContentTypeValidator(notContentTypeCoreCheck: NotContentTypeCoreCheck): Validator {

  private val contentType = notContentTypeCoreCheck.check

  override fun isValid(value: String, format: BarcodeFormat?): Boolean {
    // Example with NUMERIC: "12345" is rejected, while "12a45" and "" pass, because both patterns
    // need at least one character.
    when (contentType) {
      CoreCheckContentType.NUMERIC -> {
        val pattern = Pattern.compile("^\\d+$")
        if (pattern.matcher(value).matches()) {
          return false
        }
      }
      // "AB12" is rejected, but "AB-12" or "ÄB12" pass.
      CoreCheckContentType.ALPHANUMERIC -> {
        val pattern = Pattern.compile("^[a-zA-Z0-9]+$")
        if (pattern.matcher(value).matches()) {
          return false
        }
      }
    }
    return true
  }
}
