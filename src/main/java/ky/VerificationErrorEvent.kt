package ky

import analytics4.AnalyticsEvent
import org.json.JSONObject

/** Tracked when the ID document and face capture failed, with the capture's error message. */
class VerificationErrorEvent(private val message: String?) : AnalyticsEvent("pay sign up verification error") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.put("error", message)
}
