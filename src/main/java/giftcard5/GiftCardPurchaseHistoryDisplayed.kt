/*
 * Defines an analytics event that returns the given JSON unchanged, adding no properties.
 */
package giftcard5

import analytics4.AnalyticsEvent
import org.json.JSONObject

class GiftCardPurchaseHistoryDisplayed : AnalyticsEvent("gift card purchase history displayed") {

    override fun addProperties(json: JSONObject): JSONObject {
        return json
    }

}
