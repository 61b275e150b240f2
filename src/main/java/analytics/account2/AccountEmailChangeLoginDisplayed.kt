/*
 * Analytics event for the email change login screen; it adds no properties and returns the given
 * JSON unchanged.
 */
package analytics.account2

import analytics4.AnalyticsEvent
import org.json.JSONObject

class AccountEmailChangeLoginDisplayed: AnalyticsEvent("account email change login displayed") {
    override fun addProperties(json: JSONObject) = json
}
