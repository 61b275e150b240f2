/*
 * Defines an analytics event with a fixed name; it leaves the JSON it is given unchanged.
 */
package app.events.cardlist

import analytics4.AnalyticsEvent
import org.json.JSONObject

class CardListSearchDisplayed : AnalyticsEvent("card list search displayed") {
	override fun addProperties(jsonObject: JSONObject) = jsonObject
}
