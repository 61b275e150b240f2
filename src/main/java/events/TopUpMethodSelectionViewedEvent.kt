package events

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * Tracked when the top-up method selection is shown.
 */
class TopUpMethodSelectionViewedEvent : AnalyticsEvent("pay top up method selection viewed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject
}
