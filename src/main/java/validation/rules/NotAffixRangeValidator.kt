/*
 * Inverts a range check by building a RangeValidator from the negated bounds and accepting a value
 * exactly when that validator rejects it.
 */
package validation.rules

import card.barcode.AffixRangeCoreCheck
import card.barcode.BarcodeFormat
import card.barcode.NotAffixRangeCoreCheck

class NotAffixRangeValidator(notAffixRangeCoreCheck: NotAffixRangeCoreCheck): Validator {
  /**
   * notGreaterThan becomes greaterThan and notLessThan becomes lessThan. Digits that don't parse
   * as an integer make RangeValidator return false, so such values are accepted here.
   */
  private val rangeValidator = RangeValidator(
    AffixRangeCoreCheck(
      location = notAffixRangeCoreCheck.location,
      digits = notAffixRangeCoreCheck.digits,
      greaterThan = notAffixRangeCoreCheck.notGreaterThan,
      lessThan = notAffixRangeCoreCheck.notLessThan
    )
  )

  override fun isValid(value: String, format: BarcodeFormat?): Boolean {
    return !rangeValidator.isValid(value, format)
  }
}
