/*
 * Defines the "flyer offer impressed" analytics event from three property groups: provider, offer
 * and impression.
 */
package analytics.flyer2

import analytics4.AnalyticsEvent
import analytics.offer2.OfferImpressionGroupedProperties
import analytics.offerproperties.OfferGroupedProperties
import analytics.provider.ProviderGroupedProperties
import org.json.JSONObject

data class FlyerOfferImpressed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val offerImpressionGroupedProperties: OfferImpressionGroupedProperties
) : AnalyticsEvent(eventName = "flyer offer impressed") {
    /**
     * Writes the provider, then offer, then impression properties into the passed JSON and returns
     * that same object, mutated in place.
     */
    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeTo(json)
        offerGroupedProperties.writeTo(json)
        offerImpressionGroupedProperties.writeTo(json)
        return json
    }
}
