/*
 * Builds the "account login submitted" event and writes its login source, method and funnel id
 * into the JSON properties.
 */
package events.account

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class AccountLoginSubmitted(
    val source: LoginSource,
    val method: LoginMethod,
    val funnelID: String?,
) : AnalyticsEvent("account login submitted") {
    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        put("source", source.value)
        put("method", method.value)
        // org.json's put removes the key when given null, so a null funnelID leaves "funnel id"
        // out.
        put("funnel id", funnelID)
    }
}
