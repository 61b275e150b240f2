/*
 * Builds the "online coupon offer opened" analytics event. It combines provider, offer and
 * offer-open grouped properties, each written into one shared JSONObject.
 */
package app.analytics.onlinecoupon

import analytics4.AnalyticsEvent
import app.events.offeropen.OfferOpenGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

data class OnlineIxteRenOpened(
  private val providerGroupedProperties: ProviderGroupedProperties,
  private val offerGroupedProperties: OfferGroupedProperties,
  private val offerOpenGroupedProperties: OfferOpenGroupedProperties,
) : AnalyticsEvent("online coupon offer opened") {
  /**
   * The groups write in order (provider, offer, then offer-open) into the caller's object, and
   * that same object is returned.
   */
  override fun addProperties(jsonObject: JSONObject): JSONObject {
    providerGroupedProperties.writeJson(jsonObject)
    offerGroupedProperties.toJson(jsonObject)
    offerOpenGroupedProperties.writeTo(jsonObject)
    return jsonObject
  }
}
