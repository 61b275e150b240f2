/*
 * Analytics event that adds no properties of its own and returns the given JSON as it is.
 */
package app.events.otp

import analytics4.AnalyticsEvent
import org.json.JSONObject

class EnterNewPhoneNumberOtpDisplayed: AnalyticsEvent("enter new phone number otp displayed") {
    override fun addProperties(json: JSONObject): JSONObject {
        return json
    }
}
