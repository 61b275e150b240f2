/*
 * Builds the "gift card claim requested" event, which sends claimToken as its only property.
 */
package events.giftcard

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class GiftCardClaimRequested(
    val claimToken: String,
) : AnalyticsEvent("gift card claim requested") {
    override fun addProperties(json: JSONObject): JSONObject {
        // claimToken is non-null, so this key is always written.
        json.put("claim token", claimToken)
        return json
    }
}
