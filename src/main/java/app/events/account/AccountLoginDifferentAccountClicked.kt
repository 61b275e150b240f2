/*
 * An analytics event carrying only its name; addProperties returns the JSON untouched.
 */
package app.events.account

import analytics4.AnalyticsEvent
import org.json.JSONObject

internal class AccountLoginDifferentAccountClicked :
    AnalyticsEvent("account login different account clicked") {

    override fun addProperties(json: JSONObject) = json
}
