package payevents

import analytics4.AnalyticsEvent

import org.json.JSONObject

/**
 * Tracked when the wallet SDK finds the device unsafe for payments.
 */
class DeviceCompromisedEvent(private val cause: String) : AnalyticsEvent("pay device compromised") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.put("cause", cause)
}
