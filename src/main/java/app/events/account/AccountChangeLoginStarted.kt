/*
 * Builds the "account change login started" analytics event from a payment method and an optional
 * funnel id. addProperties writes both into the given JSONObject, and equality and hashing use the
 * same two values.
 */
package app.events.account

import analytics4.AnalyticsEvent
import org.json.JSONObject

class AccountChangeLoginStarted(
    val method: PaymentMethod,
    val funnelId: String?,
) : AnalyticsEvent(EVENT_NAME) {

    override fun addProperties(json: JSONObject): JSONObject {
        return json.apply {
            put("method", method.value)
            // A null funnelId removes the "funnel id" key, as org.json's put does for a null
            // value.
            put("funnel id", funnelId)
        }
    }

    override operator fun equals(other: Any?): Boolean {
        return if (this !== other) {
            other is AccountChangeLoginStarted &&
                    method == other.method &&
                    funnelId == other.funnelId
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        var result = method.hashCode()
        // A null funnelId hashes as 0, so only 31 times the method's hash remains.
        result = 31 * result + funnelId.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccountChangeLoginStarted(method=$method, funnelID=$funnelId)"
    }

    companion object {
        private const val EVENT_NAME = "account change login started"
    }
}
