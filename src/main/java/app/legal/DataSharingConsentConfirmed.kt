/*
 * Defines the "account data sharing legal consent confirmed" event; addProperties returns the
 * JSONObject unchanged.
 */
package app.legal

import analytics4.AnalyticsEvent
import org.json.JSONObject

class DataSharingConsentConfirmed : AnalyticsEvent(
	eventName = "account data sharing legal consent confirmed"
) {
	override fun addProperties(
		json: JSONObject
	): JSONObject {
		return json
	}
}
