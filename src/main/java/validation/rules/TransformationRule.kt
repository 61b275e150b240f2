package validation.rules

import app.barcode2.AffixTransformation
import app.barcode2.BarcodeFormat
import app.barcode2.NotAffixCoreCheck
import transformers.AffixTransformer

/**
 * Accepts the string only if the [AffixTransformer] built from the [AffixTransformation] cannot transform it,
 * i.e. the transformation returns null.
 *
 * Rejects the string if the transformation returns a result.
 *
 * Note: accepts the `BarcodeFormat?` argument but ignores it.
 */
class TransformationRule(transformation: NotAffixCoreCheck) : Rule {
    /**
     * Built once at construction and reused for every call, with the check's value and location
     * passed through unchanged.
     */
    private val delegate = AffixTransformer(
        AffixTransformation(
            transformation.value,
            transformation.location
        )
    )

    override fun accepts(s: String, barcodeFormat: BarcodeFormat?) = delegate.transform(s) == null
}
