/*
 * Reports that an MFA verification explanation was shown. The event carries a single "source"
 * property taken from the MfaVerificationExplanationSource text.
 */
package analytics.mfaverification

import analytics4.AnalyticsEvent

import org.json.JSONObject

data class MfaVerificationExplanationDisplayed(
    val source: MfaVerificationExplanationSource,
) : AnalyticsEvent("mfa verification explanation displayed") {

    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.apply {
        put("source", source.text)
    }
}
