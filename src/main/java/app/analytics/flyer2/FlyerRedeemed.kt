/*
 * Builds the "flyer redeemed" analytics event by writing provider properties and then offer
 * properties into the JSONObject passed to addProperties.
 */
package app.analytics.flyer2

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

data class FlyerRedeemed(
  private val providerGroupedProperties: ProviderGroupedProperties,
  private val offerGroupedProperties: OfferGroupedProperties,
) : AnalyticsEvent("flyer redeemed") {
  /**
   * Returns the same object it receives, once both groups have written into it.
   */
  override fun addProperties(jsonObject: JSONObject): JSONObject {
    providerGroupedProperties.writeJson(jsonObject)
    offerGroupedProperties.toJson(jsonObject)
    return jsonObject
  }
}
