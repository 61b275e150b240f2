/*
 * Defines the internal "leaflet offer page displayed" analytics event, carrying provider, offer,
 * leaflet offer page and offer-open property groups and no fields of its own.
 */
package leaflet

import analytics4.AnalyticsEvent
import app.events.offeropen.OfferOpenGroupedProperties
import app.provider.ProviderGroupedProperties
import leaflet3.LeafletOfferPageGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

internal data class LeafletOfferPageDisplayed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val leafletOfferPageGroupedProperties: LeafletOfferPageGroupedProperties,
    val offerOpenGroupedProperties: OfferOpenGroupedProperties
) : AnalyticsEvent("leaflet offer page displayed") {
    /**
     * All four groups write into the single JSON object passed in, one after another, and that
     * same object is returned as the event's properties.
     */
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.apply {
        providerGroupedProperties.writeJson(this)
        offerGroupedProperties.toJson(this)
        leafletOfferPageGroupedProperties.writeTo(this)
        offerOpenGroupedProperties.writeTo(this)
    }
}
