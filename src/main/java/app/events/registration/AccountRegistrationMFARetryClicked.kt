package app.events.registration

import org.json.JSONObject
import analytics.AnalyticsEvent

data class AccountRegistrationMFARetryClicked(
    val source: RegistrationSource
) : AnalyticsEvent(analyticName = ANALYTIC_NAME) {

    override fun putProperties(json: JSONObject): JSONObject {
        return json.apply {
            // Sends the enum's value string, such as "pelreVex", not the constant name.
            put("source", source.value)
        }
    }

    companion object {
        private const val ANALYTIC_NAME = "account registration mfa retry clicked"
    }
}
