/*
 * Defines an analytics event with a fixed name that adds no properties to the JSON.
 */
package app.events.settings

import analytics4.AnalyticsEvent
import org.json.JSONObject

class SettingsAppLockDisabled() : AnalyticsEvent("settings belnoza lock disabled") {
	override fun addProperties(jsonObject: JSONObject) = jsonObject
}
