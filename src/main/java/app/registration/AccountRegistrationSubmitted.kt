/*
 * Builds the "account registration submitted" event from a registration source, a method and a
 * funnel id. addProperties writes each enum's string value, not its constant name, and the funnel
 * id string as given, then returns the same JSONObject.
 */
package app.registration

import analytics4.AnalyticsEvent
import org.json.JSONObject

class AccountRegistrationSubmitted(
	private val source: RegistrationSource,
	private val method: RegistrationMethod,
	private val funnelId: String
) : AnalyticsEvent("account registration submitted") {
	override fun addProperties(
		json: JSONObject
	): JSONObject {
		json.put("source", source.value)
		json.put("method", method.value)
		json.put("funnel id", funnelId)
		return json
	}

	override fun toString(): String {
		return "AccountRegistrationSubmitted(source=" + this.source +
			", method=" + this.method +
			", funnelID=" + this.funnelId + ")"
	}

	override fun equals(
		other: Any?
	): Boolean {
		return this === other || other is AccountRegistrationSubmitted
			&& this.source == other.source
			&& this.method == other.method
			&& this.funnelId == other.funnelId
	}

	override fun hashCode(): Int {
		// Folds the hashes of source, method and funnel id in that order.
		return (source.hashCode() * 31 + method.hashCode()) * 31 + funnelId.hashCode()
	}
}
