/*
 * Accepts a value only when the configured checksum transformation fails to decode it, the reverse
 * of a checksum match.
 */
package validation.rules

import card.barcode.BarcodeFormat
import card.barcode.ChecksumTransformation
import card.barcode.NotChecksumCoreCheck
import masking.TransformationDispatcher

class NotChecksumValidator(notChecksumCoreCheck: NotChecksumCoreCheck) : Validator {

  /**
   * The check's pattern is passed as the transformation's format.
   */
  private val transformationDispatcher = TransformationDispatcher(
    ChecksumTransformation(
      algorithm = notChecksumCoreCheck.algorithm,
      prefix = notChecksumCoreCheck.prefix,
      format = notChecksumCoreCheck.pattern,
      location = notChecksumCoreCheck.location
    )
  )

  /**
   * Only a null decode result counts as valid; any decoded result rejects the value. The format
   * argument plays no part.
   */
  override fun isValid(value: String, format: BarcodeFormat?): Boolean {
    return transformationDispatcher.decode(value) == null
  }
}
