/*
 * Defines the analytics event sent when a card is deleted; its payload is built by having the
 * provider group and then the card group write their keys into one JSON object.
 */
package app.analytics.card

import analytics4.AnalyticsEvent

import analytics.provider.ProviderGroupedProperties

import analytics.cardproperties.CardGroupedProperties

import org.json.JSONObject

internal data class CardDeleted(
    private val providerGroupedProperties: ProviderGroupedProperties,
    private val cardGroupedProperties: CardGroupedProperties
) : AnalyticsEvent(eventName = "card deleted") {

    override fun addProperties(json: JSONObject): JSONObject = json.run {
        providerGroupedProperties.addToJson(json = this)
        cardGroupedProperties.addToJson(json = this)
        this
    }
}
