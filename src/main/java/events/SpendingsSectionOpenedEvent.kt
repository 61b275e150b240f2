package events

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * Tracked when a section of the spendings overview is opened.
 */
class SpendingsSectionOpenedEvent(private val section: String) : AnalyticsEvent("pay spendings section opened") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.put("section", section)
}
