/*
 * Reports that MFA verification was displayed, storing the source's display name under the
 * "source" key.
 */
package analytics.events.mfa

import analytics4.AnalyticsEvent

import org.json.JSONObject

data class MfaVerificationDisplayedEvent(val source: MfaVerificationSource) :
    AnalyticsEvent("mfa verification displayed") {
    override fun addProperties(json: JSONObject) = json.apply {
        put("source", source.displayName)
    }

    override fun toString(): String = "MfaVerificationDisplayed(source=$source)"
}
