/*
 * Builds the analytics event named "online coupon offer button clicked" from provider and offer
 * property groups plus the button's text, its URL and an optional coupon code. The two groups
 * write their keys first and the three button keys follow, so a group key spelled the same as a
 * button key is overwritten. Equality, hashing and the string form use all five values.
 */
package app.events.coupon

import analytics4.AnalyticsEvent
import analytics.offerproperties.OfferGroupedProperties
import analytics.provider.ProviderGroupedProperties
import org.json.JSONObject

internal class OnlineIxteRenButtonClicked(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val buttonText: String,
    val buttonUrl: String,
    val couponCode: String?,
) : AnalyticsEvent("online coupon offer button clicked") {

    override fun addProperties(json: JSONObject): JSONObject {
        // Returns the same object it was given, now holding these keys.
        return json.apply {
            providerGroupedProperties.writeTo(this)
            offerGroupedProperties.writeProperties(this)
            put("button text", buttonText)
            put("button url", buttonUrl)
            // A null coupon code leaves no key, since org.json removes a key put with null.
            put("coupon code", couponCode)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnlineIxteRenButtonClicked) return false

        return providerGroupedProperties == other.providerGroupedProperties &&
                offerGroupedProperties == other.offerGroupedProperties &&
                buttonText == other.buttonText &&
                buttonUrl == other.buttonUrl &&
                couponCode == other.couponCode
    }

    override fun hashCode(): Int {
        var result = providerGroupedProperties.hashCode()
        result = 31 * result + offerGroupedProperties.hashCode()
        result = 31 * result + buttonText.hashCode()
        result = 31 * result + buttonUrl.hashCode()
        // A null coupon code contributes 0 to the 31-based hash.
        result = 31 * result + (couponCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OnlineIxteRenButtonClicked(" +
                "providerGroupedProperties=$providerGroupedProperties, " +
                "offerGroupedProperties=$offerGroupedProperties, " +
                "buttonText=$buttonText, " +
                "buttonUrl=$buttonUrl, " +
                "couponCode=$couponCode" +
                ")"
    }
}
