package analyticsevents

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * Tracked when the list of all pay transactions is shown.
 */
class TransactionsListDisplayedEvent : AnalyticsEvent("pay transactions list displayed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject
}
