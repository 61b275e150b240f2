/*
 * Adapts a case transformation for ReverseTransformer: decode returns whatever a CaseTransformer's
 * encode gives, null included.
 */
package app.transform

import app.text.transform.ReverseTransformer
import card.barcode.ChangeCaseToCoreTransformation
import card.barcode.ChangeCaseTransformation

class CaseStringTransformer(
	transformation: ChangeCaseToCoreTransformation
) : ReverseTransformer {
	private val transformer: CaseTransformer =
		CaseTransformer(transformation)

	override fun decode(
		code: String
	): String? {
		return transformer.encode(code)
	}
}
