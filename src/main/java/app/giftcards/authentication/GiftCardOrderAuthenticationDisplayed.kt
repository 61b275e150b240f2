/*
 * Gift card order authentication display event, built from product, before-order and variant
 * grouped properties.
 */
package app.giftcards.authentication

import analytics4.AnalyticsEvent
import app.events.giftcardproduct.GiftCardProductBeforeOrderGroupedProperties
import giftcard.pricing.GiftCardProductVariantGroupedProperties
import giftcard.properties.GiftCardProductGroupedProperties
import org.json.JSONObject

data class GiftCardOrderAuthenticationDisplayed(
    val giftCardProductGroupedProperties: GiftCardProductGroupedProperties,
    val giftCardProductBeforeOrderGroupedProperties: GiftCardProductBeforeOrderGroupedProperties,
    val giftCardProductVariantGroupedProperties: GiftCardProductVariantGroupedProperties,
) : AnalyticsEvent(eventName = "gift card order authentication displayed") {

    override fun addProperties(json: JSONObject): JSONObject {
        // Each group writes into the same json in this order: product, before-order, then variant;
        // a key written twice keeps the last group's value.
        giftCardProductGroupedProperties.writeTo(json)
        giftCardProductBeforeOrderGroupedProperties.fillJson(json)
        giftCardProductVariantGroupedProperties.putInto(json)
        // Returns the received object rather than a copy.
        return json
    }
}
