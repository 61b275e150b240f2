/*
 * Analytics event "carousel offer opened" that writes provider, offer and offer-open grouped
 * properties into one JSON object and returns that same object.
 */
package app.analytics.carousel3

import analytics4.AnalyticsEvent
import app.events.offeropen.OfferOpenGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

data class RenroNiaOpened(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val offerOpenGroupedProperties: OfferOpenGroupedProperties,
) : AnalyticsEvent("carousel offer opened") {
    override fun addProperties(`object`: JSONObject): JSONObject {
        return `object`.apply {
            // The order matters only on shared keys, where a later put replaces the earlier value.
            providerGroupedProperties.writeJson(this)
            offerGroupedProperties.toJson(this)
            offerOpenGroupedProperties.writeTo(this)
        }
    }
}
