/*
 * Builds the "card pictures screen displayed" analytics event from a provider property group and a
 * card property group. addProperties passes the caller's JSONObject to the provider group's
 * writeTo and then to the card group's, and returns that same object rather than a copy. Two
 * events are equal when both groups are equal, and the hash combines them in the same order.
 */
package app.events.cardpictures

import analytics.provider.ProviderGroupedProperties
import card.CardGroupedProperties
import analytics4.AnalyticsEvent
import org.json.JSONObject

class CardPicturesScreenDisplayed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val cardGroupedProperties: CardGroupedProperties,
) : AnalyticsEvent(EVENT_NAME) {

    companion object {
        private const val EVENT_NAME = "card pictures screen displayed"
    }

    override fun addProperties(json: JSONObject): JSONObject {
        return json.apply {
            providerGroupedProperties.writeTo(this)
            cardGroupedProperties.writeTo(this)
        }
    }

    override operator fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is CardPicturesScreenDisplayed &&
                    providerGroupedProperties == other.providerGroupedProperties &&
                    cardGroupedProperties == other.cardGroupedProperties
        }
    }

    override fun hashCode(): Int {
        var result = providerGroupedProperties.hashCode()
        // For example, a provider hash of 2 and a card hash of 5 give 31 × 2 + 5 = 67.
        result = 31 * result + cardGroupedProperties.hashCode()
        return result
    }

    override fun toString(): String {
        return "CardPicturesScreenDisplayed(" +
                "providerGroupedProperties=$providerGroupedProperties, " +
                "cardGroupedProperties=$cardGroupedProperties" +
                ")"
    }
}
