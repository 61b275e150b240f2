/*
 * Analytics event for when the account email login OTP screen is shown, tagged with where it was
 * opened from.
 */
package account2

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class AccountEmailLoginOtpDisplayed(
    val displaySource: AccountDisplaySource,
) : AnalyticsEvent("account email login otp displayed") {

    override fun addProperties(json: JSONObject) =
        json.apply {
            // The source is written as the enum's string value, not its constant name.
            put("source", displaySource.value)
        }
}
