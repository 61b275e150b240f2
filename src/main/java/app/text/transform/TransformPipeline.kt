/*
 * Builds one transformer for each configured barcode transformation, then turns an input string
 * into a validated core value. transform decodes the input through those transformers in reverse
 * config order. It checks the result's length and content type against the validator's core, and
 * every validator processor must accept it. Any failed decode or check returns null rather than
 * throwing.
 */
package app.text.transform

import app.inputs.CoreInputMapper
import card.barcode.AffixTransformation
import card.barcode.ArithmeticTransformation
import card.barcode.BarcodeFormat
import card.barcode.ChangeCaseToCoreTransformation
import card.barcode.ChangeCaseTransformation
import card.barcode.ChecksumTransformation
import barcode.ContentType
import card.barcode.DeleteToCoreTransformation
import card.barcode.DeleteTransformation
import card.barcode.KeepToCoreTransformation
import card.barcode.KeepTransformation
import card.barcode.PadTransformation
import card.barcode.RemoveAffixTransformation
import card.barcode.Transformation
import masking.CharacterMask
import masking.NumericShift
import masking.ReversedTransformation
import masking.TextInsertion
import masking.TransformationDispatcher
import app.transform.CaseStringTransformer
import app.transform.CaseTransformer
import app.transform.RemoveSubstringStringTransformer
import app.transform.RemoveSubstringTransformer
import app.transform.SubstringStringTransformer
import app.transform.SubstringTransformer
import java.util.regex.Pattern

class TransformPipeline(
    transformationsConfig: List<Transformation>,
    private val validator: CoreInputMapper,
) {
    private val transformers: MutableList<Transformer> = mutableListOf()

    init {
        // The when has no else, so it compiles only while it covers every Transformation subtype;
        // a new subtype needs a mapping here.
        for (transformation in transformationsConfig) {
            val transformer: Transformer =
                when (transformation) {
                    is AffixTransformation -> TextInsertion(transformation)
                    is RemoveAffixTransformation -> ReversedTransformation(transformation)
                    is ChecksumTransformation -> TransformationDispatcher(transformation)
                    is ArithmeticTransformation -> NumericShift(transformation)
                    is PadTransformation -> CharacterMask(transformation)
                    is ChangeCaseTransformation -> CaseTransformer(transformation)
                    is ChangeCaseToCoreTransformation -> CaseStringTransformer(transformation)
                    is DeleteTransformation -> RemoveSubstringTransformer(transformation)
                    is DeleteToCoreTransformation -> RemoveSubstringStringTransformer(transformation)
                    is KeepTransformation -> SubstringTransformer(transformation)
                    is KeepToCoreTransformation -> SubstringStringTransformer(transformation)
                }
            // Kept in config order; ReverseTransformChain walks it backwards, so the last
            // configured transformation is undone first.
            transformers.add(transformer)
        }
    }

    fun transform(
        input: String,
        barcodeFormat: BarcodeFormat,
    ): String? {
        // toList() hands the chain a copy, so its subList views never see this mutable list.
        val transformed =
            ReverseTransformChain.apply(
                input,
                transformers.toList(),
            ) ?: return null
        val testString = transformed
        val testCore = validator.core
        // Bounds are inclusive: with minLength 8 and maxLength 12, lengths 8 to 12 go on, while 7
        // or 13 return null.
        if (testString.length < testCore.minLength || testString.length > testCore.maxLength) {
            return null
        }
        when (testCore.contentType) {
            // The anchored pattern also rejects an empty string.
            ContentType.DIGITS ->
                if (!Pattern.compile("^\\d+$").matcher(testString).matches()) {
                    return null
                }
            // Only ASCII letters and digits pass, so 'AB12' goes on and 'AB-12' returns null.
            ContentType.ALPHANUMERIC ->
                if (!Pattern.compile("^[a-zA-Z0-9]+$").matcher(testString).matches()) {
                    return null
                }
            ContentType.CHARACTERS -> {
            }
        }
        // Stops at the first processor that rejects, so later ones are not called.
        for (processor in validator.processors) {
            if (!processor.isValid(testString, barcodeFormat)) {
                return null
            }
        }
        // Returns the decoded string, not the original input.
        return testString
    }

}
