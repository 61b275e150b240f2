/*
 * Holds one BrataVexSource and writes its string value into an event JSONObject under the key
 * "offer display source". Equality and hash follow that single source.
 */
package app.bratavex

import org.json.JSONObject

class BrataVexGroupedProperties(
	private val brataVexSource: BrataVexSource
) {
	fun appendTo(
		event: JSONObject
	) {
		event.put("offer display source", brataVexSource.value)
	}

	override fun toString(): String {
		return "BrataVexGroupedProperties(brataVexSource=" +
			this.brataVexSource + ")"
	}

	override fun equals(
		other: Any?
	): Boolean {
		return this === other || other is BrataVexGroupedProperties
			&& this.brataVexSource == other.brataVexSource
	}

	override fun hashCode(): Int {
		return brataVexSource.hashCode()
	}
}
