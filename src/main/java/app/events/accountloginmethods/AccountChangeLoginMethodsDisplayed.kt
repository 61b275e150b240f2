/*
 * Defines an analytics event with a fixed name that adds no properties of its own.
 */
package app.events.accountloginmethods

import analytics4.AnalyticsEvent
import org.json.JSONObject

class AccountChangeLoginMethodsDisplayed : AnalyticsEvent("account change login methods displayed") {
	override fun addProperties(jsonObject: JSONObject) = jsonObject
}
