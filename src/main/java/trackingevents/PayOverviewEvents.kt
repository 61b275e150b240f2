package trackingevents

import analytics4.AnalyticsEvent
import org.json.JSONObject

/** Tracked when the notice that the payment card is being shut down is shown on the pay overview. */
class PayDecommissionAlertShownEvent : AnalyticsEvent("pay decommission alert shown") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject
}

/** Tracked when the user follows the hint to the other payment app after the card was shut down. */
class JoinKlarnaClickedEvent : AnalyticsEvent("pay decommission join klarna clicked") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject
}
