/*
 * Analytics event with a fixed name that adds no properties and returns the JSON object unchanged.
 */
package app.events.account2

import analytics4.AnalyticsEvent
import org.json.JSONObject

class AccountDataSharingConsentConfirmed : AnalyticsEvent("account data sharing legal consent confirmed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject =
        jsonObject
}
