/*
 * Adds the chosen source's string value under "source" to the event JSON and returns that same
 * object.
 */
package app.analytics.mfa

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class AccountRegistrationMFADisplayed(
    val source: AccountRegistrationMfaSource
) : AnalyticsEvent("account registration mfa displayed") {
    override fun addProperties(json: JSONObject): JSONObject {
        json.put("source", source.value)
        return json
    }
}
