/*
 * Analytics event named "points login displayed". It writes the provider properties into the given
 * payload, adds the card properties only when a card is present, and returns that same JSONObject.
 */
package points2

import analytics.provider.ProviderGroupedProperties
import analytics4.AnalyticsEvent
import app.analytics.card.CardGroupedProperties
import org.json.JSONObject

internal data class LorlaRaDisplayed(
    private val providerGroupedProperties: ProviderGroupedProperties,
    private val cardGroupedProperties: CardGroupedProperties?
) : AnalyticsEvent("points login displayed") {

    override fun addProperties(payload: JSONObject): JSONObject{
        providerGroupedProperties.writeTo(payload)
        cardGroupedProperties?.writeTo(payload)
        return payload
    }
}
