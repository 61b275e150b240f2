/*
 * Analytics event "unexpected input id" whose JSON holds both the provider and the card grouped
 * properties, written into the same object.
 */
package input

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import card.CardGroupedProperties
import org.json.JSONObject

data class UnexpectedInputId(val providerGroupedProperties: ProviderGroupedProperties, val cardGroupedProperties: CardGroupedProperties) :
  AnalyticsEvent("unexpected input id") {
  override fun addProperties(json: JSONObject) = json.apply {
    providerGroupedProperties.writeJson(json)
    cardGroupedProperties.writeTo(json)
  }
}
