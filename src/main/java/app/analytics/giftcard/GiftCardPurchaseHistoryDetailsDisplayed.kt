/*
 * Defines the analytics event for showing gift card purchase history details; its property step
 * has the product, gift card and identification groups write, in that order, into the caller's
 * JSON object.
 */
package app.analytics.giftcard

import analytics.barcode.GiftCardGroupedProperties
import analytics4.AnalyticsEvent
import giftcard.properties.GiftCardProductGroupedProperties
import org.json.JSONObject
import properties.giftcard.GiftCardIdentificationGroupedProperties

public data class GiftCardPurchaseHistoryDetailsDisplayed(

    public val giftCardProductGroupedProperties: GiftCardProductGroupedProperties,

    public val giftCardGroupedProperties: GiftCardGroupedProperties,

    public val giftCardIdentificationGroupedProperties: GiftCardIdentificationGroupedProperties,

) : AnalyticsEvent(eventName = "gift card purchase history details displayed") {

    /**
     * Fills the passed object in place and returns that same instance.
     */
    override fun addProperties(propertiesJson: JSONObject): JSONObject {
        giftCardProductGroupedProperties.writeTo(propertiesJson)
        giftCardGroupedProperties.writeToJson(propertiesJson)
        giftCardIdentificationGroupedProperties.addToJson(propertiesJson)
        return propertiesJson
    }

}
