/*
 * Builds the leaflet offer impression event. The provider, offer and impression groups each write
 * their properties into the same JSON object, in that order. The filled object is then returned as
 * the event's properties.
 */
package app.tracking.leaflet

import analytics4.AnalyticsEvent
import app.events.offer.OfferImpressionGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

data class LeafletOfferImpressed(
  val providerGroupedProperties: ProviderGroupedProperties,
  val offerGroupedProperties: OfferGroupedProperties,
  val offerImpressionGroupedProperties: OfferImpressionGroupedProperties,
) : AnalyticsEvent(eventName = "leaflet offer impressed") {

  override fun addProperties(json: JSONObject): JSONObject = json.apply {
    providerGroupedProperties.writeJson(this)
    offerGroupedProperties.toJson(this)
    offerImpressionGroupedProperties.addProperties(this)
  }
}
