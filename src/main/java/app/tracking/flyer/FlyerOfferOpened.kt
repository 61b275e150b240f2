/*
 * Builds the flyer offer opened event. The provider, offer and offer-open groups each write their
 * properties into the same JSON, in that order, and the filled object is returned as the event's
 * properties.
 */
package app.tracking.flyer

import analytics4.AnalyticsEvent
import app.events.offeropen.OfferOpenGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

data class FlyerOfferOpened(
  val providerGroupedProperties: ProviderGroupedProperties,
  val offerGroupedProperties: OfferGroupedProperties,
  val offerOpenGroupedProperties: OfferOpenGroupedProperties,
) : AnalyticsEvent(eventName = "flyer offer opened") {

  override fun addProperties(json: JSONObject): JSONObject = json.apply {
    providerGroupedProperties.writeJson(this)
    offerGroupedProperties.toJson(this)
    offerOpenGroupedProperties.writeTo(this)
  }
}
