/*
 * Describes a failed gift card order as an analytics event. Three property groups write their
 * fields into one JSONObject in a fixed order, and that object is returned filled in place.
 */
package app.events.giftcard

import analytics4.AnalyticsEvent
import app.events.giftcardproduct.GiftCardProductBeforeOrderGroupedProperties
import giftcard.pricing.GiftCardProductVariantGroupedProperties
import giftcard.properties.GiftCardProductGroupedProperties
import org.json.JSONObject

data class GiftCardOrderFailureDisplayed(
    private val giftCardProductGroupedProperties: GiftCardProductGroupedProperties,
    private val giftCardProductBeforeOrderGroupedProperties: GiftCardProductBeforeOrderGroupedProperties,
    private val giftCardProductVariantGroupedProperties: GiftCardProductVariantGroupedProperties,
) : AnalyticsEvent("gift card order failure displayed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.apply {
        // The order of these calls matters if groups write a key that is already present. With
        // put, the later group's value replaces the earlier one.
        giftCardProductGroupedProperties.writeTo(this)
        giftCardProductBeforeOrderGroupedProperties.fillJson(this)
        giftCardProductVariantGroupedProperties.putInto(this)
    }
}
