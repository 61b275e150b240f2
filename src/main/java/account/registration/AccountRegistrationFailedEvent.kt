/*
 * Reports a failed account registration as an analytics event, writing source, method, funnel ID
 * and error labels into the properties.
 */
package account.registration

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class AccountRegistrationFailedEvent(val source: RegistrationSource, val method: RegistrationMethod?, val funnelID: String?, val error: RegistrationError): AnalyticsEvent("account registration failed") {
	override fun addProperties(properties: JSONObject) = properties.apply {
		put("source", source.analyticsName)
		// When method or funnelID is null, org.json's put removes the key instead of storing null.
		put("method", method?.analyticsName)
		put("funnel id", funnelID)
		put("error", error.analyticsName)
	}

	override fun toString() = "AccountRegistrationFailed(source=$source, method=$method, funnelID=$funnelID, error=$error)"
}
