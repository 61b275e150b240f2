/*
 * Analytics event for the start of a gift card display. It writes the product, card and
 * identification property groups plus the source label into one JSON object.
 */
package events.giftcard2

import analytics.barcode.GiftCardGroupedProperties
import analytics4.AnalyticsEvent
import giftcard.properties.GiftCardProductGroupedProperties
import org.json.JSONObject
import properties.giftcard.GiftCardIdentificationGroupedProperties

data class GiftCardDisplayStarted(
    val giftCardProductGroupedProperties: GiftCardProductGroupedProperties,
    val giftCardGroupedProperties: GiftCardGroupedProperties,
    val giftCardIdentificationGroupedProperties: GiftCardIdentificationGroupedProperties,
    val giftCardDisplayStartedSource: GiftCardDisplayStartedSource
) : AnalyticsEvent("gift card display started") {

    /**
     * The groups write in this order into one JSON object, so a later put with the same key
     * overwrites an earlier one.
     */
    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        giftCardProductGroupedProperties.writeTo(this)
        giftCardGroupedProperties.writeToJson(this)
        giftCardIdentificationGroupedProperties.addToJson(this)
        put("gift card display started source", giftCardDisplayStartedSource.label)
    }
}
