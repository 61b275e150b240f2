/*
 * Builds the "leaflet offer opened" analytics event from three property groups: provider, offer
 * and offer-open. Each group writes into one shared JSONObject.
 */
package app.analytics.leaflet

import analytics4.AnalyticsEvent
import app.events.offeropen.OfferOpenGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

data class LeafletOfferOpened(
  private val providerGroupedProperties: ProviderGroupedProperties,
  private val offerGroupedProperties: OfferGroupedProperties,
  private val offerOpenGroupedProperties: OfferOpenGroupedProperties,
) : AnalyticsEvent("leaflet offer opened") {
  /**
   * The three groups write in this order into the caller's object, which is then returned.
   */
  override fun addProperties(jsonObject: JSONObject): JSONObject {
    providerGroupedProperties.writeJson(jsonObject)
    offerGroupedProperties.toJson(jsonObject)
    offerOpenGroupedProperties.writeTo(jsonObject)
    return jsonObject
  }
}
