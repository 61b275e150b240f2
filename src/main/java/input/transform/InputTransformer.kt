/*
 * Checks user input against a configured sequence of barcode transformations and a core format.
 * The constructor turns each transformation config into a transformer object and keeps the config
 * order. validate undoes those transformers from last to first, checks the recovered core value's
 * length and character set, and then runs every rule from the factor list. It returns the core
 * string when all checks pass and null otherwise.
 */
package input.transform

import app.barcode2.AffixTransformation
import app.barcode2.ArithmeticTransformation
import app.barcode2.BarcodeFormat
import app.barcode2.ChangeCaseToCoreTransformation
import app.barcode2.ChangeCaseTransformation
import app.barcode2.ChecksumTransformation
import app.barcode2.DeleteToCoreTransformation
import app.barcode2.DeleteTransformation
import app.barcode2.KeepToCoreTransformation
import app.barcode2.KeepTransformation
import app.barcode2.PadTransformation
import app.barcode2.RemoveAffixTransformation
import app.barcode2.Transformation
import app.transform.CaseConverter
import app.transform.CaseTransformer
import app.transform.RangeRemover
import app.transform.RangeRemoverWrapper
import app.transform.Substring
import app.transform.SubstringWrapper
import app.transform.core.AffixTransformer
import app.transform.core.ArithmeticTransformer
import app.transform.core.ChecksumTransformer
import app.transform.core.PadTransformer
import app.transform.core.RemoveAffixTransformer
import mfa.setup.mapping.MfaFactorList
import java.util.regex.Pattern

class InputTransformer(
    transformationsConfig: List<Transformation>,
    private val coreValidator: MfaFactorList
) {

    /**
     * Holds the transformers in config order; validate reverses this list, so the order must match
     * the order in which they were applied forward.
     */
    private val transformations: ArrayList<Transformer>

    init {
        this.transformations = ArrayList(transformationsConfig.size)

        // The when is used as a value and has no else, so it must cover every Transformation
        // subtype; adding a subtype without a branch stops compilation.
        transformationsConfig.forEach { transform ->
            val t = when (transform) {
                is AffixTransformation -> AffixTransformer(transform)
                is RemoveAffixTransformation -> RemoveAffixTransformer(transform)
                is ChecksumTransformation -> ChecksumTransformer(transform)
                is ArithmeticTransformation -> ArithmeticTransformer(transform)
                is PadTransformation -> PadTransformer(transform)
                is ChangeCaseTransformation -> CaseConverter(transform)
                is ChangeCaseToCoreTransformation -> CaseTransformer(transform)
                is DeleteTransformation -> RangeRemover(transform)
                is DeleteToCoreTransformation -> RangeRemoverWrapper(transform)
                is KeepTransformation -> Substring(transform)
                is KeepToCoreTransformation -> SubstringWrapper(transform)
            }
            this.transformations.add(t)
        }

    }

    /**
     * Returns null in four cases: a reverse step fails, the length falls outside
     * minLength..maxLength, the charset check fails, or any rule rejects the value.
     */
    fun validate(input: String, barcodeFormat: BarcodeFormat): String? {
        // Undo the transformations, last one first
        val v = ReverseTransformChain.applyTransformers(input, transformations.reversed())
            ?: return null
        val core = coreValidator.core
        // The bounds are inclusive: with minLength 8 and maxLength 13, a 13-character value goes
        // on to the charset check, while a 14-character one fails at once.
        val matchesCore = if (v.length < core.minLength || v.length > core.maxLength) {
            false
        } else {
            // The charset is matched by ordinal, so reordering its enum changes which check runs.
            // Ordinal 0 allows only digits 0-9, 1 allows ASCII letters and digits, and 2 accepts
            // anything. For example, "12A4" fails 0 but passes 1, and the pattern is compiled on
            // each call.
            when (core.charset.ordinal) {
                0 -> Pattern.compile("^\\d+$").matcher(v).matches()
                1 -> Pattern.compile("^[a-zA-Z0-9]+$").matcher(v).matches()
                2 -> true
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // all is true for an empty rule list, so with no rules the core checks alone decide; rule
        // checking stops at the first rule that fails.
        return if (matchesCore && coreValidator.rules.all { it.isValid(v, barcodeFormat) }) { v } else null
    }

    /**
     * Mirror of ForwardTransformChain that calls reverseTransform. A forward-only transformer
     * cannot be undone, so it ends the chain with null.
     */
    private object ReverseTransformChain {

        fun applyTransformers(
            input: String?,
            transformers: List<Transformer>
        ): String? {
            var constructedString = input
            var toApply = transformers
            // Example: transformers [A, B] applied forward as B(A(x)) arrive here as [B, A], so B
            // is undone first and A second.
            while (constructedString != null && toApply.isNotEmpty()) {
                val t = toApply.first()
                constructedString = when (t) {
                    is DualTransformer -> t.reverseTransform(constructedString)
                    is ForwardOnlyTransformer -> null
                    is ReverseOnlyTransformer -> t.reverseTransform(constructedString)
                    else -> throw Error("Unexpected transformer type")
                }
                toApply = toApply.subList(1, toApply.size)
            }
            return constructedString
        }

    }

}
