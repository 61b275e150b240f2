/*
 * Registration start event whose addProperties writes source, method and funnel id into the passed
 * JSON and returns that same object.
 */
package registration.events

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * Analytics event for the start of an account registration.
 */
data class AccountRegistrationStarted(val source: RegistrationSource, val method: RegistrationMethod, val funnelID: String?) : AnalyticsEvent("account registration started") {

    override fun addProperties(json: JSONObject): JSONObject {
        json.put("source", source.value)
        json.put("method", method.value)
        // A null funnelID leaves no "funnel id" key.
        json.put("funnel id", funnelID)

        return json
    }
}
