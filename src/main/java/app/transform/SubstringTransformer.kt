package app.transform

import app.text.transform.ForwardTransformer
import card.barcode.Direction
import card.barcode.KeepTransformation

class SubstringTransformer(
	private val transformation: KeepTransformation
) : ForwardTransformer {
	override fun encode(
		code: String
	): String? {
		// RIGHT trims before the check and trims the kept part again; position counts from the
		// start either way.
		var localCode = when (transformation.location.direction) {
			Direction.LEFT -> code
			Direction.RIGHT -> code.trim()
		}

		// If the position and count take the location to out of the bounds of the local code, fail.
		if (localCode.length < transformation.location.position + transformation.count)
			return null

		// Return the substring at the calculated location.
		localCode = localCode
			.substring(transformation.location.position)
			.substring(0, transformation.count)

		when (transformation.location.direction) {
			Direction.LEFT -> {}
			Direction.RIGHT -> localCode = localCode.trim()
		}

		// E.g. "ABCDEF" with position 1 and count 2 gives "BC"; count 0 gives an empty string.
		return localCode
	}
}
