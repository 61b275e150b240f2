/*
 * Analytics event named "account delete data displayed" that adds no properties and returns the
 * given object unchanged.
 */
package app.analytics.accountdelete

import analytics4.AnalyticsEvent
import org.json.JSONObject

class AccountDeleteDataDisplayed : AnalyticsEvent("account delete data displayed") {
    override fun addProperties(`object`: JSONObject): JSONObject {
        return `object`
    }
}
