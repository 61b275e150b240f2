/*
 * Copies location and count into a DeleteTransformation; decode runs RemoveSubstringTransformer.
 * For "ABCDEFG" with position 2, count 3 and a left direction, it gives "ABFG", or null if the
 * code is too short.
 */
package app.transform

import app.text.transform.ReverseTransformer
import card.barcode.DeleteToCoreTransformation
import card.barcode.DeleteTransformation

class RemoveSubstringStringTransformer(
	transformation: DeleteToCoreTransformation
) : ReverseTransformer {
	private val transformer: RemoveSubstringTransformer =
		RemoveSubstringTransformer(
			DeleteTransformation(
				location = transformation.location,
				count = transformation.count
			)
		)

	override fun decode(
		code: String
	): String? {
		return transformer.encode(code)
	}
}
