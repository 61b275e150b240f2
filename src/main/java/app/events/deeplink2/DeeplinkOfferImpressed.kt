/*
 * Defines the "deeplink offer impressed" analytics event, which hands one JSON object to the
 * provider, offer and offer impression property groups in that order.
 */
package app.events.deeplink2

import analytics4.AnalyticsEvent
import app.events.offer.OfferImpressionGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

/**
 * As with any data class, equality and hashCode come from the three property groups.
 */
internal data class DeeplinkOfferImpressed(
    private val providerGroupedProperties: ProviderGroupedProperties,
    private val offerGroupedProperties: OfferGroupedProperties,
    private val offerImpressionGroupedProperties: OfferImpressionGroupedProperties
) : AnalyticsEvent("deeplink offer impressed") {

    override fun addProperties(jsonObject: JSONObject): JSONObject {
        // Inside apply, this is jsonObject, so each group gets the caller's object, and apply
        // returns that object whatever the calls return.
        return jsonObject.apply {
            providerGroupedProperties.writeJson(this)
            offerGroupedProperties.toJson(this)
            offerImpressionGroupedProperties.addProperties(this)
        }
    }

    override fun toString(): String {
        return "DeeplinkOfferImpressed(providerGroupedProperties=$providerGroupedProperties, " +
            "offerGroupedProperties=$offerGroupedProperties, offerImpressionGroupedProperties=$offerImpressionGroupedProperties)"
    }
}
