/*
 * Builds the "card added" analytics event. addProperties writes the provider properties first,
 * then the card properties when they are present, and then the share token. All of these go into
 * the JSONObject it receives, and that same object is returned.
 */
package events.cardadded

import analytics4.AnalyticsEvent
import analytics.provider.ProviderGroupedProperties
import card.CardGroupedProperties
import org.json.JSONObject

/**
 * shareToken and cardGroupedProperties are optional.
 */
data class CardAddedEvent(
    val providerGroupedProperties: ProviderGroupedProperties,
    val cardGroupedProperties: CardGroupedProperties?,
    val shareToken: String?,
) : AnalyticsEvent(eventName = "card added") {

    override fun addProperties(json: JSONObject): JSONObject =
        json.apply {
            providerGroupedProperties.writeTo(this)
            // Card properties are left out when cardGroupedProperties is null.
            cardGroupedProperties?.writeTo(this)
            // When shareToken is null, org.json's put removes the "share token" key instead of
            // storing a null, so the event has no entry for it.
            put("share token", shareToken)
        }

    override fun toString() =
        "CardAdded(providerGroupedProperties=$providerGroupedProperties, " +
            "cardGroupedProperties=$cardGroupedProperties, shareToken=$shareToken)"
}
