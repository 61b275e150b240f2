package ky

import analytics4.AnalyticsEvent
import org.json.JSONObject

/**
 * Tracked when the payment card's settings are shown.
 */
class PaymentCardSettingsViewed : AnalyticsEvent("pay card settings viewed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject
}
