/*
 * Holds a gift card's identity and id and writes both into analytics JSON.
 */
package properties.giftcard

import org.json.JSONObject

data class GiftCardIdentificationGroupedProperties(
    val giftCardIdentity: String? = null,
    val giftCardId: String? = null
) {
    fun addToJson(json: JSONObject) {
        // With org.json, putting null removes the key, so null fields leave no entry.
        json.put("gift card identity", giftCardIdentity)
        json.put("gift card id", giftCardId)
    }
}
