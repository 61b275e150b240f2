/*
 * Builds the "card deleted" analytics event by writing provider and card grouped properties into
 * the one JSONObject it is given.
 */
package app.analytics.carddeleted

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import card.CardGroupedProperties
import org.json.JSONObject

internal data class CardDeleted(
  private val providerGroupedProperties: ProviderGroupedProperties,
  private val cardGroupedProperties: CardGroupedProperties,
) : AnalyticsEvent("card deleted") {
  /**
   * Fills and returns the caller's object itself rather than a new one.
   */
  override fun addProperties(jsonObject: JSONObject): JSONObject {
    providerGroupedProperties.writeJson(jsonObject)
    cardGroupedProperties.writeTo(jsonObject)
    return jsonObject
  }
}
