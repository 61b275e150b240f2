/*
 * Analytics event sent when MFA during account registration succeeds, tagged with the registration
 * source's string value.
 */
package analytics.registration

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class AccountRegistrationMFASucceeded(
    val source: AccountRegistrationSource
) : AnalyticsEvent("account registration mfa succeeded") {

    override fun addProperties(json: JSONObject) = json.apply {
        put(SOURCE_KEY, source.value)
    }

    companion object {
        private const val SOURCE_KEY = "source"
    }
}
