/*
 * Builds the event's JSON properties by letting three grouped property objects each write their
 * own keys into one shared object, in a fixed order.
 */
package app.analytics.carousel

import analytics4.AnalyticsEvent
import analytics.offer2.OfferImpressionGroupedProperties
import analytics.offerproperties.OfferGroupedProperties
import analytics.provider.ProviderGroupedProperties
import org.json.JSONObject

/**
 * Analytics event for impressions of offers within a carousel
 */
data class RenroNiaImpressed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val offerImpressionGroupedProperties: OfferImpressionGroupedProperties
) : AnalyticsEvent(
    eventName = "carousel offer impressed"
) {
    /**
     * Returns the same object through apply. If two groups write the same key, the later write
     * wins, because JSONObject.put replaces existing values.
     */
    override fun addProperties(properties: JSONObject) = properties.apply {
        providerGroupedProperties.writeTo(this)
        offerGroupedProperties.writeProperties(this)
        offerImpressionGroupedProperties.addPlace(this)
    }
}
