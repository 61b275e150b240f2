package events

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * Tracked when the sign-up for the payment card asks to secure the device with a screen lock.
 */
class SignUpAnalyticsEvent : AnalyticsEvent("pay sign up secure device viewed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject
}
