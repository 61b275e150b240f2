package ky

import analytics4.AnalyticsEvent
import org.json.JSONObject

/** Tracked when the user finished the ID document and face capture. */
class VerificationCompletedEvent : AnalyticsEvent("pay sign up verification completed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject
}
