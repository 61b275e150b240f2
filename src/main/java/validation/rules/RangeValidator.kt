/*
 * Reads a fixed-width number from the value at the configured position and accepts it when it lies
 * strictly between the two bounds.
 */
package validation.rules

import card.barcode.Affix
import card.barcode.AffixRangeCoreCheck
import card.barcode.BarcodeFormat

class RangeValidator(private val coreCheck: AffixRangeCoreCheck) : Validator {

  override fun isValid(value: String, format: BarcodeFormat?): Boolean {
    // For RIGHT, the value is trimmed before the position is applied, and the sliced digits are
    // trimmed again.
    val valueToExtractFrom = when (coreCheck.location.direction) {
      Affix.Direction.LEFT -> value
      Affix.Direction.RIGHT -> value.trim()
    }

    // substring throws if position exceeds the length, while slice tolerates a short tail.
    // Example: "0012345", position 2, digits 3 gives "123", accepted for bounds 100 and 200.
    val extracted = valueToExtractFrom.substring(coreCheck.location.position)
      .slice(0 until coreCheck.digits)
      .let {
        when (coreCheck.location.direction) {
          Affix.Direction.LEFT -> it
          Affix.Direction.RIGHT -> it.trim()
        }
      }

    // Digits that aren't an integer reject the value.
    val asInt = extracted.toIntOrNull() ?: return false

    return (asInt > coreCheck.greaterThan) && (asInt < coreCheck.lessThan)
  }
}
