package events

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * Tracked when the screen for adding a funding card for top-ups is shown.
 */
class TopUpShownEvent : AnalyticsEvent("pay top up add funding card shown") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject
}
