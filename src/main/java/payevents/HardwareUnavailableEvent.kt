package payevents

import analytics4.AnalyticsEvent

import org.json.JSONObject

/**
 * Tracked when the NFC hardware cannot be used for payments.
 */
class HardwareUnavailableEvent() : AnalyticsEvent("pay hardware unavailable") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject
}
