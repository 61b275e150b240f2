package payevents

import analytics4.AnalyticsEvent

import org.json.JSONObject

/**
 * Tracked when the wallet SDK reports a new status of the digital card.
 */
class CardStatusChangedEvent(private val status: String) : AnalyticsEvent("pay card status changed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.put("status", status)
}
