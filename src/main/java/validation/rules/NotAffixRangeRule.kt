package validation.rules

import app.barcode2.AffixRangeCoreCheck
import app.barcode2.BarcodeFormat
import app.barcode2.NotAffixRangeCoreCheck

/**
 * Behaves exactly like [RangeRule], but reversed. Rejects all values that [RangeRule] accepts; and accepts all values
 * that [RangeRule] rejects.
 */
class NotAffixRangeRule(notAffixRangeCoreCheck: NotAffixRangeCoreCheck) : Rule {
    /**
     * The bounds pass straight through, so with 10 and 20 this accepts 10, 20 and anything
     * outside.
     */
    private val delegate = RangeRule(
        AffixRangeCoreCheck(
            notAffixRangeCoreCheck.location,
            notAffixRangeCoreCheck.digits,
            notAffixRangeCoreCheck.notGreaterThan,
            notAffixRangeCoreCheck.notLessThan
        )
    )

    /**
     * Unparsable payloads are accepted, since RangeRule rejects them.
     */
    override fun accepts(s: String, barcodeFormat: BarcodeFormat?) = !delegate.accepts(s, barcodeFormat)
}
