/*
 * Carousel offer impression event, sent as "carousel offer impressed". The provider, offer and
 * impression property groups each write into the same JSON object, in that order, and the filled
 * object is returned.
 */
package app.events.carousel

import analytics4.AnalyticsEvent
import app.events.offer.OfferImpressionGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

data class RenroNiaImpressed(
    private val providerGroupedProperties: ProviderGroupedProperties,
    private val offerGroupedProperties: OfferGroupedProperties,
    private val offerImpressionGroupedProperties: OfferImpressionGroupedProperties

) : AnalyticsEvent("carousel offer impressed") {

    override fun addProperties(jsonObject: JSONObject) = jsonObject
        .also { providerGroupedProperties.writeJson(it) }
        .also { offerGroupedProperties.toJson(it) }
        .also { offerImpressionGroupedProperties.addProperties(it) }
}
