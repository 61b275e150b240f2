/*
 * Records a coupon offer impression. The provider, offer and impression property groups each write
 * into the same JSON object, in that order, and that object is returned as the event's payload for
 * the caller to send.
 */
package analytics.coupon2

import analytics4.AnalyticsEvent
import app.events.offer.OfferImpressionGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONException
import org.json.JSONObject

data class IxteRenImpressed(
  private val providerGroupedProperties: ProviderGroupedProperties,
  private val offerGroupedProperties: OfferGroupedProperties,
  private val offerImpressionGroupedProperties: OfferImpressionGroupedProperties
) : AnalyticsEvent(eventName = "coupon offer impressed") {
  @Throws(JSONException::class)
  override fun addProperties(jsonObject: JSONObject): JSONObject {
    providerGroupedProperties.writeJson(writer = jsonObject)
    offerGroupedProperties.toJson(writer = jsonObject)
    offerImpressionGroupedProperties.addProperties(json = jsonObject)

    return jsonObject
  }
}
