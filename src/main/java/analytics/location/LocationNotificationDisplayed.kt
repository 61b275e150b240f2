/*
 * Describes the "location notification displayed" analytics event. It holds an offer group and a
 * provider group, and addProperties writes both into the given JSON object.
 */
package analytics.location

import analytics4.AnalyticsEvent
import analytics.offerproperties.OfferGroupedProperties
import analytics.provider.ProviderGroupedProperties
import org.json.JSONObject

/**
 * Analytics event sent when a location notification is displayed.
 */
data class LocationNotificationDisplayed(
    val offerGroupedProperties: OfferGroupedProperties,
    val providerGroupedProperties: ProviderGroupedProperties
) : AnalyticsEvent("location notification displayed") {
    /**
     * Offer properties are written before provider properties, then the same object is returned.
     */
    override fun addProperties(json: JSONObject): JSONObject {
        offerGroupedProperties.writeProperties(json)
        providerGroupedProperties.writeTo(json)
        return json
    }
}
