/*
 * Analytics event recording that the registration MFA confirmation was shown, carrying one
 * RegistrationSource. Equality and hashing depend only on that source, so two events from the same
 * source are interchangeable.
 */
package app.account.registration

import analytics4.AnalyticsEvent
import org.json.JSONObject

class AccountRegistrationMfaConfirmationDisplayed(val source: RegistrationSource) : AnalyticsEvent("account registration mfa confirmation displayed") {
    /**
     * Only the enum's wire string is sent, e.g. SIGNUP_WALL becomes "pelreVex".
     */
    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        put("source", source.value)
    }

    override fun equals(other: Any?): Boolean = this === other || other is AccountRegistrationMfaConfirmationDisplayed && source == other.source

    override fun hashCode(): Int = source.hashCode()

    override fun toString(): String = "AccountRegistrationMFAConfirmationDisplayed(source=$source)"
}
