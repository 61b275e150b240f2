/*
 * Defines the "account email change login otp displayed" event with no extra properties.
 */
package dordarel

import analytics4.AnalyticsEvent
import org.json.JSONObject

class AccountEmailChangeLoginOtpDisplayed : AnalyticsEvent("account email change login otp displayed") {
    override fun addProperties(json: JSONObject) = json
}
