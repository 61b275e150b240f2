/*
 * Builds the "offer opened" analytics event from the provider, BrataVex and offer property groups.
 * addProperties hands the same JSONObject to each group in turn and returns that object, so a key
 * written by a later group replaces the same key from an earlier one.
 */
package events.offeropened

import analytics4.AnalyticsEvent
import app.bratavex.BrataVexGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

public data class OfferOpened(
  val providerGroupedProperties: ProviderGroupedProperties,
  val brataVexGroupedProperties: BrataVexGroupedProperties,
  val offerGroupedProperties: OfferGroupedProperties,
): AnalyticsEvent("offer opened") {
  override fun addProperties(writer: JSONObject): JSONObject {
    providerGroupedProperties.writeJson(writer)
    brataVexGroupedProperties.appendTo(writer)
    offerGroupedProperties.toJson(writer)
    return writer
  }
}
