/*
 * Defines the analytics event for a leaflet offer impression. It combines provider, offer and
 * impression property groups into one JSON payload.
 */
package app.leaflet

import analytics.offer2.OfferImpressionGroupedProperties
import analytics.offerproperties.OfferGroupedProperties
import analytics.provider.ProviderGroupedProperties
import analytics4.AnalyticsEvent
import org.json.JSONObject

internal data class LeafletOfferImpressed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val offerImpressionGroupedProperties: OfferImpressionGroupedProperties,
) : AnalyticsEvent("leaflet offer impressed") {
    /**
     * All three groups write into the same JSONObject in this order. If two groups use the same
     * key, the later put replaces the earlier value. The object passed in is the one returned.
     */
    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        providerGroupedProperties.writeTo(json)
        offerGroupedProperties.writeProperties(json)
        offerImpressionGroupedProperties.addPlace(json)
    }
}
