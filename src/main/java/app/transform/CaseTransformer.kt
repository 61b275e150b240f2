/*
 * Applies a case change in the reverse direction. It builds a CaseConverter from the to-core
 * transformation's case type and forwards reverseTransform to it.
 */
package app.transform

import app.barcode2.ChangeCaseToCoreTransformation
import app.barcode2.ChangeCaseTransformation
import input.transform.ReverseOnlyTransformer

class CaseTransformer(transformation: ChangeCaseToCoreTransformation) : ReverseOnlyTransformer {

    private val converter = CaseConverter(
        ChangeCaseTransformation(
            transformation.caseType
        )
    )

    override fun reverseTransform(text: String): String {
        return converter.transform(text)
    }
}
