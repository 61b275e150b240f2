/*
 * Analytics event for a gift card claim request. It records the claim token under the "claim
 * token" JSON key.
 */
package app.analytics.giftcard

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class GiftCardClaimRequested(val claimToken: String) :
        AnalyticsEvent("gift card claim requested") {

    override fun addProperties(json: JSONObject): JSONObject {
        json.put("claim token", this.claimToken)
        return json
    }
}
