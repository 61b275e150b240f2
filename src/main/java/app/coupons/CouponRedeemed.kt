/*
 * Coupon redemption event that merges provider and offer grouped properties into one flat property
 * object.
 */
package app.coupons

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

data class CouponRedeemed(
    val offerGroupedProperties: OfferGroupedProperties,
    val providerGroupedProperties: ProviderGroupedProperties,
) : AnalyticsEvent(eventName = "coupon redeemed") {

    override fun addProperties(json: JSONObject): JSONObject {
        // Provider fields go in first, then offer fields; if both put the same key, the later
        // offer put replaces it.
        providerGroupedProperties.writeJson(json)
        offerGroupedProperties.toJson(json)
        // Returns the same object it received, now filled.
        return json
    }

    // Properties are hashed and printed with the provider first.
    override fun hashCode(): Int =
        providerGroupedProperties.hashCode() * 31 + offerGroupedProperties.hashCode()

    override fun toString(): String =
        "CouponRedeemed(providerGroupedProperties=$providerGroupedProperties, " +
            "offerGroupedProperties=$offerGroupedProperties)"
}
