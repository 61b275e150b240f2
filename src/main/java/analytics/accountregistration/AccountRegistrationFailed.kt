/*
 * Builds the "account registration failed" analytics event, writing the source, method, funnel id
 * and error texts into the JSON properties.
 */
package analytics.accountregistration

import analytics4.AnalyticsEvent

import org.json.JSONObject

data class AccountRegistrationFailed(
    val source: AccountRegistrationSource,
    val method: AccountRegistrationMethod?,
    val funnelID: String?,
    val error: AccountRegistrationError,
) : AnalyticsEvent("account registration failed") {

    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.apply {
        put("source", source.text)
        // method and funnelID may be null. org.json's put removes the key for a null value, so
        // those properties are then left out.
        put("method", method?.text)
        put("funnel id", funnelID)
        put("error", error.text)
    }
}
