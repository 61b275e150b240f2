/*
 * Defines the "card scanning mode displayed" analytics event, which passes a given JSON object to
 * the provider group, then to the card group, and returns that same object.
 */
package app.events.cardscanning

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import card.CardGroupedProperties
import org.json.JSONObject

/**
 * This event is sent when the card scanning mode is displayed
 */
internal data class CardScanningModeDisplayed(
    private val providerGroupedProperties: ProviderGroupedProperties,
    private val cardGroupedProperties: CardGroupedProperties
) : AnalyticsEvent("card scanning mode displayed") {

    override fun addProperties(jsonObject: JSONObject): JSONObject {
        // The return values of both calls are thrown away, so only changes made to jsonObject
        // itself reach the caller.
        providerGroupedProperties.writeJson(jsonObject)
        cardGroupedProperties.writeTo(jsonObject)

        return jsonObject
    }

    override fun toString(): String {
        return "CardScanningModeDisplayed(providerGroupedProperties=$providerGroupedProperties, cardGroupedProperties=$cardGroupedProperties)"
    }
}
