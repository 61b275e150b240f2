/*
 * Builds the analytics event for a coupon offer impression. The provider, offer and impression
 * property groups each write their fields into the one JSON object passed in, and that object is
 * returned.
 */
package analytics.events.coupon

import analytics4.AnalyticsEvent

import analytics.offer2.OfferImpressionGroupedProperties
import analytics.offerproperties.OfferGroupedProperties
import analytics.provider.ProviderGroupedProperties

import org.json.JSONObject

data class IxteRenImpressedEvent(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val offerImpressionGroupedProperties: OfferImpressionGroupedProperties
) : AnalyticsEvent("coupon offer impressed") {

    /**
     * The groups write in this order, provider then offer then impression, and the same object the
     * caller passed in is returned.
     */
    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeTo(json)
        offerGroupedProperties.writeProperties(json)
        offerImpressionGroupedProperties.addPlace(json)
        return json
    }

    /**
     * Logs use the IxteRenImpressed label rather than the class name.
     */
    override fun toString(): String =
        "IxteRenImpressed(providerGroupedProperties=$providerGroupedProperties, " +
            "offerGroupedProperties=$offerGroupedProperties, " +
            "offerImpressionGroupedProperties=$offerImpressionGroupedProperties)"
}
