/*
 * Copies location and count into a KeepTransformation; decode runs SubstringTransformer. For
 * "ABCDEFG" with position 2, count 3 and a left direction, it gives "CDE", or null if the code is
 * shorter than 5.
 */
package app.transform

import app.text.transform.ReverseTransformer
import card.barcode.KeepToCoreTransformation
import card.barcode.KeepTransformation

class SubstringStringTransformer(
	transformation: KeepToCoreTransformation
) : ReverseTransformer {
	private val transformer: SubstringTransformer = SubstringTransformer(
		KeepTransformation(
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
