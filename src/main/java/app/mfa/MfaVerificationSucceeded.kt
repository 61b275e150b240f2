/*
 * Analytics event for a passed MFA verification that sends its purpose's string under the "source"
 * key, for example "change phone number" for CHANGE_PHONE_NUMBER. Equality and hash depend only on
 * that purpose.
 */
package app.mfa

import analytics4.AnalyticsEvent
import org.json.JSONObject

class MfaVerificationSucceeded(val source: MfaPurpose) : AnalyticsEvent("mfa verification succeeded") {
    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        put("source", source.value)
    }

    override fun equals(other: Any?): Boolean = this === other || other is MfaVerificationSucceeded && source == other.source

    override fun hashCode(): Int = source.hashCode()

    override fun toString(): String = "MfaVerificationSucceeded(source=$source)"
}
