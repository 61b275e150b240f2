/*
 * Defines the "account change login submitted" analytics event, which adds the login method name
 * and the funnel id to a given JSON object.
 */
package app.events.account2

import analytics4.AnalyticsEvent
import org.json.JSONObject

/** This event is sent when an account change login is submitted. */
internal data class AccountChangeLoginSubmitted(
    private val loginMethod: LoginMethod,
    private val funnelId: String
) : AnalyticsEvent("account change login submitted") {

    override fun addProperties(jsonObject: JSONObject): JSONObject {
        return jsonObject.apply {
            // Sends the enum's methodName, such as "email" for EMAIL, not the constant's name.
            put("method", loginMethod.methodName)
            put("funnel id", funnelId)
        }
    }

    override fun toString(): String {
        return "AccountChangeLoginSubmitted(method=$loginMethod, funnelID=$funnelId)"
    }
}
