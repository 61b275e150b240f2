/*
 * Analytics event for the email registration OTP display, adding only a "source" property taken
 * from DisplaySource's string value.
 */
package app.analytics.account

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class AccountEmailRegistrationOTPDisplayed(
    val source: DisplaySource,
) :
    AnalyticsEvent("account email registration otp displayed") {

    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        put("source", source.value)
    }
}
