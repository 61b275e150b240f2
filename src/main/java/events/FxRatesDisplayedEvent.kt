package events

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * Tracked when the foreign exchange rates screen is opened.
 */
class FxRatesDisplayedEvent : AnalyticsEvent("pay fx rates displayed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject
}
