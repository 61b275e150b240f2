/*
 * Rule accepting a string only when the checksum transformer built from the check's algorithm,
 * prefix, pattern and location returns null for it; the barcode format is ignored.
 */
package validation.rules

import app.barcode2.BarcodeFormat
import app.barcode2.ChecksumTransformation
import app.barcode2.NotChecksumCoreCheck
import transformers.ChecksumTransformer

class NotChecksumRule(notChecksumCoreCheck: NotChecksumCoreCheck) : Rule {
    private val delegate = ChecksumTransformer(
        ChecksumTransformation(
            notChecksumCoreCheck.algorithm,
            notChecksumCoreCheck.prefix,
            notChecksumCoreCheck.pattern,
            notChecksumCoreCheck.location
        )
    )

    override fun accepts(s: String, barcodeFormat: BarcodeFormat?): Boolean =
        delegate.transformer.transform(s) == null
}
