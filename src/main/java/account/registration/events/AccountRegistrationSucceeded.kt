/*
 * Analytics event for a successful account registration. It sends the registration source, method
 * and an optional funnel id as JSON properties. Equality, hashing and the string form all use
 * those same three fields.
 */
package account.registration.events

import analytics4.AnalyticsEvent
import org.json.JSONObject

class AccountRegistrationSucceeded(
	private val source: RegistrationSource,
	private val method: RegistrationMethod,
	private val funnelId: String?
) : AnalyticsEvent("account registration succeeded") {

	override fun addProperties(json: JSONObject): JSONObject = json.run {
		put("source", source.value)
		put("method", method.value)
		// A null funnelId goes straight to put, and org.json removes the key for a null value, so
		// the property is then absent.
		put("funnel id", funnelId)
		this
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is AccountRegistrationSucceeded) return false
		return source == other.source && method == other.method && funnelId == other.funnelId
	}

	override fun hashCode(): Int {
		var result = source.hashCode()
		result = 31 * result + method.hashCode()
		result = 31 * result + (funnelId?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String =
		"AccountRegistrationSucceeded(source=$source, method=$method, funnelID=$funnelId)"
}
