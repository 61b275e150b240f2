/*
 * Models the analytics event sent when an account login starts, naming its source, method and an
 * optional funnel id. addProperties writes them to the given JSONObject and returns it; equals and
 * hashCode use all three fields.
 */
package account3

import analytics4.AnalyticsEvent
import org.json.JSONObject

class AccountLoginStarted(
    val source: LoginSource,
    val method: LoginMethod,
    val funnelId: String?
) : AnalyticsEvent("account login started") {
    override fun addProperties(json: JSONObject): JSONObject {
        json.put("source", source.label)
        json.put("method", method.label)
        // With a null funnelId, JSONObject.put removes the key instead of storing null, so the
        // event then carries no funnel id property.
        json.put("funnel id", funnelId)
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountLoginStarted) return false

        if (source != other.source) return false
        if (method != other.method) return false
        if (funnelId != other.funnelId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + method.hashCode()
        result = 31 * result + (funnelId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AccountLoginStarted(source=$source, method=$method, funnelID=$funnelId)"
    }
}
