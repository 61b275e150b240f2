/*
 * Builds the analytics event for an offer impressed inside a clickout product collection, merging
 * provider, offer and impression grouped properties into one JSON.
 */
package app.events.clickout

import analytics4.AnalyticsEvent
import app.events.offer.OfferImpressionGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

internal data class ClickoutProductCollectionOfferImpressed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val offerImpressionGroupedProperties: OfferImpressionGroupedProperties,
) : AnalyticsEvent("clickout product collection offer impressed") {
    /**
     * The three writers run in order on the passed JSON, which apply returns as the result.
     */
    override fun addProperties(json: JSONObject) = json.apply {
        providerGroupedProperties.writeJson(json)
        offerGroupedProperties.toJson(json)
        offerImpressionGroupedProperties.addProperties(json)
    }
}
