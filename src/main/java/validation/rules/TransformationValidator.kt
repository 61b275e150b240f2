/*
 * Accepts a value only when an affix matcher built from the configured text and location fails to
 * decode it.
 */
package validation.rules

import card.barcode.AffixTransformation
import card.barcode.BarcodeFormat
import card.barcode.NotAffixCoreCheck
import masking.TextInsertion

class TransformationValidator(transformation: NotAffixCoreCheck): Validator {
  private val matcher = TextInsertion(AffixTransformation(transformation.value, transformation.location))

  /**
   * decode returning null means valid; the format argument is ignored.
   */
  override fun isValid(value: String, format: BarcodeFormat?): Boolean {
    return matcher.decode(value) == null
  }
}
