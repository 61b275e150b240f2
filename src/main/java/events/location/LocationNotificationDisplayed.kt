/*
 * Builds the "location notification displayed" event by letting the offer and provider property
 * sets write into the same JSON object.
 */
package events.location

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

data class LocationNotificationDisplayed(
    val offerGroupedProperties: OfferGroupedProperties,
    val providerGroupedProperties: ProviderGroupedProperties,
) : AnalyticsEvent("location notification displayed") {
    override fun addProperties(json: JSONObject) = json.apply {
        // Offer properties go in first, so provider properties win if both use a key.
        offerGroupedProperties.toJson(this)
        providerGroupedProperties.writeJson(this)
    }
}
