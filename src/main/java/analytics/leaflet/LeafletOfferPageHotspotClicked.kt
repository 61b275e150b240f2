/*
 * Describes a click on a hotspot of a leaflet offer page, where the provider, offer and page
 * property groups write into the JSON first and then the click's url and coordinates are added.
 */
package analytics.leaflet

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import leaflet3.LeafletOfferPageGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

data class LeafletOfferPageHotspotClicked(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val leafletOfferPageGroupedProperties: LeafletOfferPageGroupedProperties,
    val url: String,
    val xPosition: Double,
    val yPosition: Double,
) : AnalyticsEvent(
    eventName = "leaflet offer page hotspot clicked",
) {
    override fun addProperties(json: JSONObject): JSONObject =
        json.apply {
            providerGroupedProperties.writeJson(this)
            offerGroupedProperties.toJson(this)
            leafletOfferPageGroupedProperties.writeTo(this)

            put("url", url)
            // JSONObject.put with a double throws JSONException for NaN or infinite coordinates.
            put("x position", xPosition)
            put("y position", yPosition)
        }
}
