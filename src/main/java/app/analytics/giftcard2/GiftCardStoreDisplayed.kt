/*
 * Reports that the gift card store was shown, with the product count and the product ids as
 * properties.
 */
package app.analytics.giftcard2

import analytics4.AnalyticsEvent
import org.json.JSONArray
import org.json.JSONObject

data class GiftCardStoreDisplayed(
    val numberOfGiftCardProducts: Int,
    val giftCardProductIdList: List<String>
) : AnalyticsEvent(
    eventName = "gift card store displayed"
) {
    override fun addProperties(properties: JSONObject) = properties.apply {
        put("number of gift card products", numberOfGiftCardProducts)
        // Wrapping the list in a JSONArray keeps the ids as a JSON array in the event.
        put("gift card product id list", JSONArray(giftCardProductIdList))
    }
}
