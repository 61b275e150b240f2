package analytics.account

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class AccountLoginMethodsDisplayed(
    val source: AccountLoginSource?
) : AnalyticsEvent(
    eventName = "account login methods displayed"
) {
    override fun addProperties(json: JSONObject): JSONObject {
        // Requires a non-null source; a null one throws NullPointerException here.
        json.put("source", source!!.value)
        return json
    }
}
