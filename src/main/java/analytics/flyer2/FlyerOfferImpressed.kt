package analytics.flyer2

import analytics.AnalyticsEvent
import analytics.offer2.OfferImpressionGroupedProperties
import analytics.offerproperties.OfferGroupedProperties
import analytics.provider.ProviderGroupedProperties
import org.json.JSONObject

data class FlyerOfferImpressed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val offerImpressionGroupedProperties: OfferImpressionGroupedProperties
) : AnalyticsEvent(name = "flyer offer impressed") {
    /**
     * All three groups write into the caller's object, which is returned so the call can be
     * chained.
     */
    override fun writeTo(json: JSONObject): JSONObject {
        providerGroupedProperties.writeTo(json)
        offerGroupedProperties.writeTo(json)
        offerImpressionGroupedProperties.writeTo(json)
        return json
    }
}
