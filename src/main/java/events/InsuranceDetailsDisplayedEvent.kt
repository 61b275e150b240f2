package events

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * Tracked when the purchase protection details of the payment card are shown.
 */
class InsuranceDetailsDisplayedEvent : AnalyticsEvent("pay insurance details displayed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject
}
