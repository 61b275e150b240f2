/*
 * Defines the "gift card buy another clicked" analytics event, built from three gift card property
 * groups: product, gift card and identification.
 */
package giftcard2

import analytics.barcode.GiftCardGroupedProperties
import analytics4.AnalyticsEvent
import giftcard.properties.GiftCardProductGroupedProperties
import org.json.JSONObject
import properties.giftcard.GiftCardIdentificationGroupedProperties

data class GiftCardBuyAnotherClicked(
    val giftCardProductGroupedProperties: GiftCardProductGroupedProperties,
    val giftCardGroupedProperties: GiftCardGroupedProperties,
    val giftCardIdentificationGroupedProperties: GiftCardIdentificationGroupedProperties,
) : AnalyticsEvent("gift card buy another clicked") {

    /**
     * Each group writes its keys into the one object passed in, in the order listed, and apply
     * returns that same object.
     */
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.apply {
        giftCardProductGroupedProperties.writeTo(this)
        giftCardGroupedProperties.writeToJson(this)
        giftCardIdentificationGroupedProperties.addToJson(this)
    }
}
