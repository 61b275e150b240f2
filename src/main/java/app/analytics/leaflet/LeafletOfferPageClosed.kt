/*
 * Analytics event for closing a leaflet offer page, merging provider, offer, leaflet page and
 * offer-open groups with the visible duration into one payload.
 */
package app.analytics.leaflet

import analytics4.AnalyticsEvent
import analytics.offerproperties.OfferGroupedProperties
import analytics.provider.ProviderGroupedProperties
import app.analytics.leaflet2.LeafletOfferPageGroupedProperties
import offer.open.OfferOpenGroupedProperties
import org.json.JSONObject

data class LeafletOfferPageClosed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val leafletOfferPageGroupedProperties: LeafletOfferPageGroupedProperties,
    val offerOpenGroupedProperties: OfferOpenGroupedProperties,
    val visibilityDuration: Double
) : AnalyticsEvent("leaflet offer page closed") {
    /**
     * Groups add to one shared object in this order; put replaces existing keys, so later writes,
     * ending with the duration, win clashes.
     */
    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        providerGroupedProperties.addTo(json)
        offerGroupedProperties.addTo(json)
        leafletOfferPageGroupedProperties.addTo(json)
        offerOpenGroupedProperties.addTo(json)
        put("visibility duration", visibilityDuration)
    }
}
