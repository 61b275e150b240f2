/*
 * Analytics event with a fixed name that adds no properties and returns the JSON unchanged.
 */
package app.notifications

import analytics4.AnalyticsEvent
import org.json.JSONObject

class SettingsOfferNotificationsEnabled : AnalyticsEvent("settings offer notifications enabled") {
	override fun addProperties(json: JSONObject): JSONObject = json.apply {
	}
}
