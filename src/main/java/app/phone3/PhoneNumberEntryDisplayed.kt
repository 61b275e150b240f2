/*
 * Defines the "enter new phone number displayed" event; it adds no properties to the JSONObject.
 */
package app.phone3

import analytics4.AnalyticsEvent
import org.json.JSONObject

class PhoneNumberEntryDisplayed : AnalyticsEvent(
	eventName = "enter new phone number displayed"
) {
	override fun addProperties(
		json: JSONObject
	): JSONObject {
		return json
	}
}
