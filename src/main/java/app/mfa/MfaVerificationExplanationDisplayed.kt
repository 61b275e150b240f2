/*
 * Event for when the MFA verification explanation is displayed, recording its source label under
 * the source key.
 */
package app.mfa

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class MfaVerificationExplanationDisplayed(
    val source: MfaVerificationSource,
) : AnalyticsEvent(eventName = "mfa verification explanation displayed") {

    override fun addProperties(json: JSONObject): JSONObject {
        return json.apply {
            put("source", source.label)
        }
    }
}
