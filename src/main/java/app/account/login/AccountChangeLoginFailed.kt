/*
 * Analytics event for a failed login-method change, recording the method, an optional funnel id
 * and the error.
 */
package app.account.login

import analytics4.AnalyticsEvent
import org.json.JSONObject

internal data class AccountChangeLoginFailed(
    val error: AccountChangeLoginError,
    val method: LoginMethod,
    val funnelId: String?,
) : AnalyticsEvent(eventName = "account change login failed") {

    override fun addProperties(json: JSONObject): JSONObject {
        return json.apply {
            put("method", method.label)
            // With a null funnel id, JSONObject.put removes the key instead of storing null.
            put("funnel id", funnelId)
            put("error", error.label)
        }
    }

    // Properties are hashed and printed in method, funnel id, error order.
    override fun hashCode(): Int {
        // Hashes the same three fields the generated equals compares, so equal events hash alike;
        // a null funnelId adds 0.
        var result = method.hashCode()
        result = result * 31 + (funnelId?.hashCode() ?: 0)
        result = result * 31 + error.hashCode()
        return result
    }

    override fun toString(): String =
        "AccountChangeLoginFailed(method=$method, funnelID=$funnelId, error=$error)"
}
