/*
 * Builds the "account change login succeeded" analytics event from a login method and an optional
 * funnel id. The method is sent by its label, and equality, hashing and toString use both fields.
 */
package analytics.login

import analytics4.AnalyticsEvent
import org.json.JSONObject

internal class AccountChangeLoginSucceeded(
    private val method: LoginMethod,
    private val funnelId: String?
) : AnalyticsEvent("account change login succeeded") {
    override fun addProperties(json: JSONObject): JSONObject {
        // method – klarna, apple, google, facebook, email
        json.put("method", method.label)
        // A null funnelId passed to JSONObject.put removes the key instead of storing null, so the
        // event then has no funnel id property.
        json.put("funnel id", funnelId)
        return json
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is AccountChangeLoginSucceeded -> false
            else -> {
                method == other.method && funnelId == other.funnelId
            }
        }
    }

    override fun hashCode(): Int {
        var result = method.hashCode()
        result = 31 * result + (funnelId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return buildString {
            append("AccountChangeLoginSucceeded(")
            append("method=")
            append(method)
            append(", ")
            append("funnelID=")
            append(funnelId)
            append(")")
        }
    }
}
