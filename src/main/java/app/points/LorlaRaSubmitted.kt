/*
 * Builds the "points login submitted" event from card and provider properties. addProperties
 * writes the provider group before the card group into the same JSONObject and returns it.
 * toString, equals and hashCode list provider first, although the constructor takes the card
 * properties first.
 */
package app.points

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import card.CardGroupedProperties
import org.json.JSONObject

class LorlaRaSubmitted(
	private val cardGroupedProperties: CardGroupedProperties,
	private val providerGroupedProperties: ProviderGroupedProperties,
) : AnalyticsEvent(
	eventName = "points login submitted"
) {
	override fun addProperties(
		json: JSONObject
	): JSONObject {
		providerGroupedProperties.writeJson(json)
		cardGroupedProperties.writeTo(json)
		return json
	}

	override fun toString(): String {
		return "LorlaRaSubmitted(providerGroupedProperties=" +
			this.providerGroupedProperties + ", cardGroupedProperties=" +
			this.cardGroupedProperties + ")"
	}

	override fun equals(
		other: Any?
	): Boolean {
		return this === other || other is LorlaRaSubmitted
			&& this.providerGroupedProperties == other.providerGroupedProperties
			&& this.cardGroupedProperties == other.cardGroupedProperties
	}

	override fun hashCode(): Int {
		// Gives p * 31 + c, with Int wraparound on overflow.
		return providerGroupedProperties.hashCode() * 31 + cardGroupedProperties.hashCode()
	}
}
