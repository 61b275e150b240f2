/*
 * An AnalyticsEvent for an opened leaflet offer that writes provider, offer and offer-open
 * properties into one JSON object.
 */
package analytics.leaflet

import analytics4.AnalyticsEvent
import analytics.provider.ProviderGroupedProperties
import analytics.offerproperties.OfferGroupedProperties
import offer.open.OfferOpenGroupedProperties
import org.json.JSONObject

data class LeafletOfferOpened(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val offerOpenGroupedProperties: OfferOpenGroupedProperties
) : AnalyticsEvent("leaflet offer opened") {
    override fun addProperties(json: JSONObject): JSONObject {
        return json.apply {
            // Writes run in this order on the shared object, so a later group writing an existing
            // key overwrites the earlier value.
            providerGroupedProperties.writeTo(json)
            offerGroupedProperties.writeProperties(json)
            offerOpenGroupedProperties.addProperties(json)
        }
    }
}
