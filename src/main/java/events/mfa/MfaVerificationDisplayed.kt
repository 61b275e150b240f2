/*
 * Analytics event for the MFA verification screen, recording only its source label.
 */
package events.mfa

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class MfaVerificationDisplayed(
    val source: MfaVerificationSource
) : AnalyticsEvent("mfa verification displayed") {
    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        put("source", source.label)
    }
}
