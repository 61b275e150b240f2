/*
 * Rule accepting strings that fail the configured content type: non-digit strings for NUMERIC, and
 * strings holding any character outside ASCII letters and digits for ALPHANUMERIC.
 */
package validation.rules

import app.barcode2.BarcodeFormat
import app.barcode2.ContentTypeCheck
import app.barcode2.NotContentTypeCoreCheck
import java.util.regex.Pattern

class NotContentTypeRule(notContentTypeCoreCheck: NotContentTypeCoreCheck) : Rule {
    private val contentType: ContentTypeCheck = notContentTypeCoreCheck.check

    override fun accepts(s: String, barcodeFormat: BarcodeFormat?): Boolean =
        when (contentType) {
            // Both patterns need at least one character, so an empty string matches neither and is
            // accepted.
            ContentTypeCheck.NUMERIC -> !Pattern.compile("^\\d+$").matcher(s).matches()
            ContentTypeCheck.ALPHANUMERIC -> !Pattern.compile("^[a-zA-Z0-9]+$").matcher(s).matches()
        }
}
