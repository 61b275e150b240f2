/*
 * Builds the "offer list displayed for provider" event from provider properties and an offer
 * count. addProperties lets the provider properties write into the given JSONObject, adds the
 * count under "number of offers for provider", and returns that object.
 */
package app.offer

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import org.json.JSONObject

class OfferListDisplayedForProvider(
	private val providerGroupedProperties: ProviderGroupedProperties,
	private val numberOfOffers: Int,
) : AnalyticsEvent(
	eventName = "offer list displayed for provider"
) {
	override fun addProperties(
		json: JSONObject
	): JSONObject {
		providerGroupedProperties.writeJson(json)
		json.put("number of offers for provider", numberOfOffers)
		return json
	}

	override fun toString(): String {
		return "OfferListDisplayedForProvider(providerGroupedProperties=" +
			this.providerGroupedProperties + ", numberOfOffersForProvider=" +
			this.numberOfOffers + ")"
	}

	override fun equals(
		other: Any?
	): Boolean {
		return this === other || other is OfferListDisplayedForProvider
			&& this.providerGroupedProperties == other.providerGroupedProperties
			&& this.numberOfOffers == other.numberOfOffers
	}

	override fun hashCode(): Int {
		// The count is added as the second term, so 5 offers adds 5 to the provider hash times 31.
		return providerGroupedProperties.hashCode() * 31 + numberOfOffers
	}
}
