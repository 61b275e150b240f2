/*
 * Analytics event for a click on an online coupon offer button. The provider and offer groups
 * write into the base object first. Button text, button URL and coupon code are then added under
 * fixed keys.
 */
package app.analytics.coupon

import analytics4.AnalyticsEvent
import offer.properties.OfferGroupedProperties
import app.provider.ProviderGroupedProperties
import org.json.JSONObject

data class OnlineIxteRenButtonClickedEvent(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val buttonText: String,
    val buttonUrl: String,
    val couponCode: String?
) : AnalyticsEvent(eventName = "online coupon offer button clicked") {
    override fun addProperties(base: JSONObject): JSONObject {
        providerGroupedProperties.writeJson(base)
        offerGroupedProperties.toJson(base)
        base.put("button text", buttonText)
        base.put("button url", buttonUrl)
        // couponCode is nullable. With org.json, put with null removes the key, so an event
        // without a code has no coupon code property.
        base.put("coupon code", couponCode)
        return base
    }

    /**
     * Builds the text from every constructor field, including the nested groups' own toString
     * output.
     */
    override fun toString(): String =
        "OnlineIxteRenButtonClicked(providerGroupedProperties=$providerGroupedProperties" +
            ", offerGroupedProperties=$offerGroupedProperties, buttonText=$buttonText" +
            ", buttonUrl=$buttonUrl, couponCode=$couponCode)"
}
