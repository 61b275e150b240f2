/*
 * Internal analytics event for an offer shown in a flyer. addProperties passes one JSONObject in
 * turn to the provider, offer and impression property groups, so all their keys end up in a single
 * flat payload. The apply block returns that same object.
 */
package flyer2

import analytics4.AnalyticsEvent
import app.events.offer.OfferImpressionGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

internal data class FlyerOfferImpressed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val offerImpressionGroupedProperties: OfferImpressionGroupedProperties,
) : AnalyticsEvent("flyer offer impressed") {

    override fun addProperties(json: JSONObject) =
        json.apply {
            providerGroupedProperties.writeJson(this)
            offerGroupedProperties.toJson(this)
            offerImpressionGroupedProperties.addProperties(this)
        }
}
