package events

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * Tracked when the PIN screen of the payment card is opened.
 */
class DisplayPinScreenEvent : AnalyticsEvent("pay display pin screen") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject
}
