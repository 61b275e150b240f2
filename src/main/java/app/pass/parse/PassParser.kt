package app.pass.parse

import org.json.JSONException

/**
 * Single-method contract. JSONException is the only declared failure, so callers handle malformed
 * pass JSON there.
 */
interface PassParser {
	/**
	 * Parses the given extracted pass data to a [model.Pass].
	 *
	 * @param extractedPassData The parsed models with extracted files.
	 * @return The parsed pass data.
	 * @throws [JSONException] if the pass JSON cannot be read.
	 */
	@Throws(JSONException::class)
	fun parsePass(extractedPassData: extract.Pass): model.Pass
}
