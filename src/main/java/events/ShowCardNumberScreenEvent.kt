package events

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * Tracked when the screen with the payment card's number is opened.
 */
class ShowCardNumberScreenEvent : AnalyticsEvent("pay show card number screen") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject
}
