package app.events.registration2

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * This event is sent when the MFA retry is clicked during account registration.
 */
internal data class AccountRegistrationMfaRetryClicked(
    private val source: RegistrationSource
) : AnalyticsEvent("account registration mfa retry clicked") {

    override fun addProperties(jsonObject: JSONObject): JSONObject {
        // put returns the same object, so the caller's object comes back with "source" set. For
        // SIGNUP_WALL that is "pelreVex".
        return jsonObject.put("source", source.sourceName)
    }

    override fun toString(): String {
        return "AccountRegistrationMFARetryClicked(source=$source)"
    }
}
