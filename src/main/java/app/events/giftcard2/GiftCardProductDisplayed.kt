/*
 * Defines the "gift card product displayed" analytics event: the product group and the
 * before-order group each get a given JSON object, and then the display source name is added under
 * its own key.
 */
package app.events.giftcard2

import analytics4.AnalyticsEvent
import app.events.giftcardproduct.GiftCardProductBeforeOrderGroupedProperties
import giftcard.properties.GiftCardProductGroupedProperties
import org.json.JSONObject

/**
 * This event is sent when a gift card product is displayed
 */
internal data class GiftCardProductDisplayed(
    private val giftCardProductGroupedProperties: GiftCardProductGroupedProperties,
    private val giftCardProductBeforeOrderGroupedProperties: GiftCardProductBeforeOrderGroupedProperties,
    private val giftCardProductDisplaySource: GiftCardProductDisplaySource
) : AnalyticsEvent("gift card product displayed") {

    override fun addProperties(jsonObject: JSONObject): JSONObject {
        // apply returns jsonObject itself, so the helper calls' own return values are not used.
        return jsonObject.apply {
            giftCardProductGroupedProperties.writeTo(jsonObject)
            giftCardProductBeforeOrderGroupedProperties.fillJson(jsonObject)
            // Stores the readable sourceName, such as "url scheme" for URL_SCHEME. Because it
            // comes last, it replaces any value a group put under this key.
            put("gift card product display source", giftCardProductDisplaySource.sourceName)
        }
    }

    override fun toString(): String {
        return "GiftCardProductDisplayed(giftCardProductGroupedProperties=$giftCardProductGroupedProperties, " +
            "giftCardProductBeforeOrderGroupedProperties=$giftCardProductBeforeOrderGroupedProperties, " +
            "giftCardProductDisplaySource=$giftCardProductDisplaySource)"
    }
}
