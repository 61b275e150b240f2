package payevents

import analytics4.AnalyticsEvent

import org.json.JSONObject

/**
 * Tracked for a wallet event that the app does not handle.
 */
class UnhandledEvent(private val event: String) : AnalyticsEvent("pay unhandled event") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.put("event", event)
}
