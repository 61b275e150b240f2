package analytics.account

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class AccountLoginMethodsDisplayed(
    val source: AccountLoginSource?
) : AnalyticsEvent(
    eventName = "account login methods displayed"
) {
    override fun addProperties(json: JSONObject): JSONObject {
        // The source key is omitted when no source is set.
        source?.let { json.put("source", it.value) }
        return json
    }
}
