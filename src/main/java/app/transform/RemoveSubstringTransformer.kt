package app.transform

import app.text.transform.ForwardTransformer
import card.barcode.DeleteTransformation
import card.barcode.Direction

class RemoveSubstringTransformer(
	private val transformation: DeleteTransformation
) : ForwardTransformer {
	override fun encode(
		code: String
	): String? {
		// RIGHT trims whitespace before the bounds check and again after removal; position still
		// counts from the start.
		var localCode = when (transformation.location.direction) {
			Direction.LEFT -> code
			Direction.RIGHT -> code.trim()
		}

		// If the position and count take the location to out of the bounds of the local code, fail.
		if (localCode.length < transformation.location.position + transformation.count)
			return null

		// Remove the substring at the calculated location.
		localCode = localCode.substring(0, transformation.location.position) +
				localCode
					.substring(transformation.location.position)
					.substring(transformation.count)

		when (transformation.location.direction) {
			Direction.LEFT -> {}
			Direction.RIGHT -> localCode = localCode.trim()
		}

		// E.g. "ABCDEF" with position 1 and count 2 gives "ADEF"; a 2-character input returns null
		// since 2 < 3.
		return localCode
	}
}
