package app.analytics.giftcard

import analytics.AnalyticsEvent
import org.json.JSONObject

data class GiftCardClaimRequested(val claimToken: String) :
        AnalyticsEvent("gift card claim requested") {

    override fun writeTo(json: JSONObject): JSONObject {
        // The claim token is added under a key that contains a space.
        json.put("claim token", this.claimToken)
        return json
    }
}
