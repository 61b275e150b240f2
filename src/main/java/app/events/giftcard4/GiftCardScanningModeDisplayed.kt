/*
 * Analytics event whose properties come only from three grouped property objects. Each object
 * writes its fields into the same JSON, in the order product, gift card, identification. Because
 * put replaces an existing key, a key written by two groups keeps the later group's value.
 */
package app.events.giftcard4

import analytics4.AnalyticsEvent
import giftcard.GiftCardGroupedProperties
import giftcard.identification.GiftCardIdentificationGroupedProperties
import giftcard.product.GiftCardProductGroupedProperties
import org.json.JSONObject

data class GiftCardScanningModeDisplayed(
    val giftCardProductGroupedProperties: GiftCardProductGroupedProperties,

    val giftCardGroupedProperties: GiftCardGroupedProperties,

    val giftCardIdentificationGroupedProperties: GiftCardIdentificationGroupedProperties,
) : AnalyticsEvent("gift card scanning mode displayed") {
    override fun addProperties(json: JSONObject): JSONObject {
        giftCardProductGroupedProperties.writeTo(json)
        giftCardGroupedProperties.writeTo(json)
        giftCardIdentificationGroupedProperties.writeTo(json)
        return json
    }
}
