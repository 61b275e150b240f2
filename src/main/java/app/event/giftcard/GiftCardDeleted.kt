/*
 * Analytics event for a deleted gift card that merges product, card and identification property
 * groups into one JSON payload, in that order.
 */
package app.event.giftcard

import N0.AnalyticsEvent
import giftcard.product.GiftCardProductGroupedProperties
import nd.GiftCardGroupedProperties
import od.GiftCardIdentificationGroupedProperties
import org.json.JSONObject

data class GiftCardDeleted(
    val giftCardProductGroupedProperties: GiftCardProductGroupedProperties,
    val giftCardGroupedProperties: GiftCardGroupedProperties,
    val giftCardIdentificationGroupedProperties: GiftCardIdentificationGroupedProperties
) : AnalyticsEvent("gift card deleted") {
    override fun writeTo(json: JSONObject): JSONObject = json.apply {
        // Inside with, this is the property group, so the JSON object is named through this@apply,
        // and each writeTo adds its keys to that same object.
        with(giftCardProductGroupedProperties) { writeTo(this@apply) }
        with(giftCardGroupedProperties) { writeTo(this@apply) }
        with(giftCardIdentificationGroupedProperties) { writeTo(this@apply) }
    }
}
