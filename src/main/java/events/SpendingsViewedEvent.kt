package events

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * Tracked when the spendings of a month are shown.
 */
class SpendingsViewedEvent(private val trackingData: Map<String, Any>) : AnalyticsEvent("pay spendings viewed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject =
        jsonObject.apply { trackingData.forEach { (key, value) -> put(key, value) } }
}
