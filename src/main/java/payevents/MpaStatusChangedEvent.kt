package payevents

import analytics4.AnalyticsEvent

import org.json.JSONObject

/**
 * Tracked when the wallet SDK reports a new status of the mobile payment application.
 */
class MpaStatusChangedEvent(private val status: String) : AnalyticsEvent("pay wallet status changed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.put("status", status)
}
