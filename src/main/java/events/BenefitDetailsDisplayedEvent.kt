package events

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * Tracked when the payment card's benefits screen is opened.
 */
class BenefitDetailsDisplayedEvent : AnalyticsEvent("pay benefit details displayed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject
}
