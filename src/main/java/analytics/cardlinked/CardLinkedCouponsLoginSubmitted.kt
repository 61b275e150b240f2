/*
 * Fills the coupons login event payload by having the provider group and then the card group write
 * into the caller's JSON object, which is then returned.
 */
package analytics.cardlinked

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import card.CardGroupedProperties
import org.json.JSONException
import org.json.JSONObject

data class CardLinkedCouponsLoginSubmitted(
  private val cardGroupedProperties: CardGroupedProperties,
  private val providerGroupedProperties: ProviderGroupedProperties
) : AnalyticsEvent("card linked coupons login submitted") {
  @Throws(JSONException::class)
  override fun addProperties(jsonObject: JSONObject): JSONObject {
    providerGroupedProperties.writeJson(jsonObject)
    cardGroupedProperties.writeTo(jsonObject)

    return jsonObject
  }
}
