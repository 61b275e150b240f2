/*
 * Builds the "account login failed" analytics event, writing source, method, funnel ID and error
 * under fixed keys; a null method or funnel ID drops that key.
 */
package account.login

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class AccountLoginFailed(
    val source: LoginSource,
    val method: LoginMethod?,
    val funnelID: String?,
    val error: LoginError
) : AnalyticsEvent("account login failed") {

    override fun addProperties(jsonObject: JSONObject): JSONObject =
        jsonObject.apply {
            put("source", source.analyticsName)
            put("method", method?.analyticsName)
            put("funnel id", funnelID)
            put("error", error.analyticsName)
        }
}
