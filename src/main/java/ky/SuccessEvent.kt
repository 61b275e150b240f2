package ky

import analytics4.AnalyticsEvent
import fu.EventStyle
import org.json.JSONObject

/**
 * Tracked when an auto top-up setting was saved.
 */
class SuccessEvent(private val style: EventStyle) : AnalyticsEvent("pay auto top up setup succeeded") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.put("style", style.label)
}
