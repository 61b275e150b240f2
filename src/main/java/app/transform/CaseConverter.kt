/*
 * Changes the whole text to upper or lower case, chosen by the case type, in the forward direction
 * only.
 */
package app.transform

import app.barcode2.ChangeCaseTransformation
import input.transform.ForwardOnlyTransformer

class CaseConverter(transformation: ChangeCaseTransformation) : ForwardOnlyTransformer {

    private val config = transformation

    override fun transform(text: String): String {
        val output = when (config.caseType) {
            // toUpperCase and toLowerCase use the default locale, so results can vary with the
            // device language.
            CaseType.UPPER -> text.toUpperCase()
            CaseType.LOWER -> text.toLowerCase()
        }
        return output
    }
}
