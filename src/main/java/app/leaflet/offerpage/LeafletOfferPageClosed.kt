/*
 * Analytics event for closing a leaflet offer page: addProperties writes the provider, offer,
 * leaflet page and offer-open property groups into the given JSON object, adds the visibility
 * duration and returns the same object.
 */
package app.leaflet.offerpage

import analytics4.AnalyticsEvent
import app.events.offeropen.OfferOpenGroupedProperties
import app.provider.ProviderGroupedProperties
import leaflet3.LeafletOfferPageGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

data class LeafletOfferPageClosed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val leafletOfferPageGroupedProperties: LeafletOfferPageGroupedProperties,
    val offerOpenGroupedProperties: OfferOpenGroupedProperties,
    val visibilityDuration: Double
) : AnalyticsEvent(
    eventName = "leaflet offer page closed"
) {
    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeJson(json)
        offerGroupedProperties.toJson(json)
        leafletOfferPageGroupedProperties.writeTo(json)
        offerOpenGroupedProperties.writeTo(json)
        // Put last, so it replaces any "visibility duration" key written by an earlier group.
        json.put("visibility duration", visibilityDuration)
        return json
    }
}
