package searchevents

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * Tracked when the search of the pay transaction list is opened.
 */
class TransactionSearchOpenedEvent : AnalyticsEvent("pay transaction search opened") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject
}
