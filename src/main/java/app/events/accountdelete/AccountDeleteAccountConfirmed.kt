/*
 * Analytics event that adds no properties of its own and returns the given JSON unchanged.
 */
package app.events.accountdelete

import analytics4.AnalyticsEvent
import org.json.JSONObject

class AccountDeleteAccountConfirmed: AnalyticsEvent("account delete account confirmed") {
    override fun addProperties(json: JSONObject): JSONObject {
        return json
    }
}
