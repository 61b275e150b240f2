package app.events.account2

import analytics.AnalyticsEvent
import org.json.JSONObject

class AccountDataSharingConsentConfirmed : AnalyticsEvent("account data sharing legal consent confirmed") {
    /**
     * Adds no properties, so the event carries only its name.
     */
    override fun toJSONObject(jsonObject: JSONObject): JSONObject =
        jsonObject
}
