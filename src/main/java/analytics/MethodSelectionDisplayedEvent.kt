package analytics

import analytics4.AnalyticsEvent
import org.json.JSONObject

/** Tracked when the sign-up shows the choice of how the payment card is topped up. */
class MethodSelectionDisplayedEvent : AnalyticsEvent("pay sign up top up method selection displayed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject
}
