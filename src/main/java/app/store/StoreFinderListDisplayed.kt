/*
 * Builds the "store finder list displayed" event from provider properties, the number of stores
 * shown and an optional display source. addProperties writes the provider keys, the count and the
 * source string into one JSONObject and returns it.
 */
package app.store

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import org.json.JSONObject

class StoreFinderListDisplayed(
	private val providerGroupedProperties: ProviderGroupedProperties,
	private val numberOfDisplayedStores: Int,
	private val displaySource: StoreFinderDisplaySource?,
) : AnalyticsEvent(
	eventName = "store finder list displayed"
) {
	override fun addProperties(
		json: JSONObject
	): JSONObject {
		providerGroupedProperties.writeJson(json)
		json.put("number of displayed stores", numberOfDisplayedStores)
		// With a null source this puts null, which org.json treats as removing the key, so the
		// event then has no display source entry.
		json.put("store finder display source", displaySource?.value)
		return json
	}

	override fun toString(): String {
		return "StoreFinderListDisplayed(providerGroupedProperties=" +
			this.providerGroupedProperties + ", numberOfDisplayedStores=" +
			this.numberOfDisplayedStores + ", storeFinderDisplaySource=" +
			this.displaySource + ")"
	}

	override fun equals(
		other: Any?
	): Boolean {
		return this === other || other is StoreFinderListDisplayed
			&& this.providerGroupedProperties == other.providerGroupedProperties
			&& this.numberOfDisplayedStores == other.numberOfDisplayedStores
			&& this.displaySource == other.displaySource
	}

	override fun hashCode(): Int {
		return (providerGroupedProperties.hashCode() * 31 + numberOfDisplayedStores) * 31 + (
			displaySource?.hashCode() ?: 0
		)
	}
}
