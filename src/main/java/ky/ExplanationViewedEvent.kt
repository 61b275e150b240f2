package ky

import analytics4.AnalyticsEvent
import org.json.JSONObject

/** Tracked when the sign-up explains the ID verification. */
class ExplanationViewedEvent : AnalyticsEvent("pay sign up verification explanation viewed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject
}
