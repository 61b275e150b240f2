/*
 * Analytics event named "account delete data clicked" that adds no properties of its own.
 */
package app.events.accountdelete2

import analytics4.AnalyticsEvent
import org.json.JSONObject

class AccountDeleteDataClicked : AnalyticsEvent("account delete data clicked") {


    override fun addProperties(jsonObject: JSONObject) = jsonObject
}
