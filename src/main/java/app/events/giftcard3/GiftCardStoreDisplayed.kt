/*
 * Analytics event that records how many gift card products the store showed and lists their ids as
 * a JSON array.
 */
package app.events.giftcard3

import analytics4.AnalyticsEvent
import org.json.JSONArray
import org.json.JSONObject

/**
 * The count is passed in separately and is not compared with the size of the id list.
 */
data class GiftCardStoreDisplayed(val numberOfGiftCardProducts: Int, val giftCardProductIdList: List<String>): AnalyticsEvent("gift card store displayed") {
    override fun addProperties(json: JSONObject): JSONObject {
        json.put("number of gift card products", numberOfGiftCardProducts)
        json.put("gift card product id list", JSONArray(giftCardProductIdList))
        return json
    }
}
