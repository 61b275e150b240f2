package app.events.registration

import org.json.JSONObject
import analytics4.AnalyticsEvent

data class AccountRegistrationMFARetryClicked(
    val source: RegistrationSource
) : AnalyticsEvent(eventName = ANALYTIC_NAME) {

    override fun addProperties(json: JSONObject): JSONObject {
        return json.apply {
            // Sends the enum's value string, such as "pelreVex", not the constant name.
            put("source", source.value)
        }
    }

    companion object {
        private const val ANALYTIC_NAME = "account registration mfa retry clicked"
    }
}
