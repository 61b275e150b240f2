/*
 * Builds the analytics event sent when a deeplink offer is impressed. addProperties passes one
 * JSONObject to the provider, offer and impression-place property holders in that order, so each
 * one adds its keys to it.
 */
package app.events.deeplink

import analytics.provider.ProviderGroupedProperties
import analytics.offerproperties.OfferGroupedProperties
import analytics.offer2.OfferImpressionGroupedProperties
import analytics4.AnalyticsEvent
import org.json.JSONObject

data class DeeplinkOfferImpressed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val offerImpressionGroupedProperties: OfferImpressionGroupedProperties
) : AnalyticsEvent(eventName = ANALYTIC_NAME) {

    override fun addProperties(json: JSONObject): JSONObject {
        // Each writer changes the same json in place, and that same instance is returned.
        providerGroupedProperties.writeTo(json)
        offerGroupedProperties.writeProperties(json)
        offerImpressionGroupedProperties.addPlace(json)
        return json
    }

    companion object {
        private const val ANALYTIC_NAME = "deeplink offer impressed"
    }
}
