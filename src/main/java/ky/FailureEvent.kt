package ky

import analytics4.AnalyticsEvent
import fu.EventStyle
import org.json.JSONObject

/**
 * Tracked when an auto top-up setting could not be saved.
 */
class FailureEvent(private val style: EventStyle) : AnalyticsEvent("pay auto top up setup failed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.put("style", style.label)
}
