/*
 * Rule reading a fixed-width number at a configured position and accepting it only when strictly
 * between greaterThan and lessThan.
 */
package validation.rules

import app.barcode2.AffixRangeCoreCheck
import app.barcode2.BarcodeFormat
import app.barcode2.TransformationDirection

class RangeRule(val coreCheck: AffixRangeCoreCheck) : Rule {

    override fun accepts(s: String, barcodeFormat: BarcodeFormat?): Boolean {
        val cleaned = when (coreCheck.location.direction) {
            TransformationDirection.START -> s
            TransformationDirection.END -> s.trim()
        }

        // Needs position within the string and at least digits characters after it; otherwise
        // substring throws instead of rejecting.
        val affixAndPayment = cleaned.substring(coreCheck.location.position)
        val payment = affixAndPayment.substring(0 until coreCheck.digits)

        val paymentCleaned = when (coreCheck.location.direction) {
            TransformationDirection.START -> payment
            TransformationDirection.END -> payment.trim()
        }

        // Non-numeric slices reject; e.g. greaterThan 10, lessThan 20: 10 rejects, 11 and 19
        // accept, 20 rejects.
        val value = paymentCleaned.toIntOrNull() ?: return false

        if (value <= coreCheck.greaterThan) {
            return false
        }

        return value < coreCheck.lessThan
    }
}
