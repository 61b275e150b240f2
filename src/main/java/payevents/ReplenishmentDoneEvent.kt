package payevents

import analytics4.AnalyticsEvent

import org.json.JSONObject

/**
 * Tracked when the wallet has fetched new payment tokens; the count is null when the card is unknown.
 */
class ReplenishmentDoneEvent(private val tokenCount: Int?) : AnalyticsEvent("pay replenishment done") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.put("token count", tokenCount ?: JSONObject.NULL)
}
