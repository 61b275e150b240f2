/*
 * Builds the deep link click analytics event. It has the provider and offer property groups write
 * into the caller's JSONObject, then adds the catalog page number and the URL.
 */
package app.events.deeplink

import analytics4.AnalyticsEvent
import app.catalog.paging.CatalogGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

data class DeepLinkClicked(
	private val providerGroupedProperties: ProviderGroupedProperties,
	private val offerGroupedProperties: OfferGroupedProperties,
	private val catalogGroupedProperties: CatalogGroupedProperties,
	private val url: String,
) : AnalyticsEvent("deep link clicked") {
	/**
	 * apply fills the given object in place and returns that same instance, so the caller's
	 * JSONObject comes back with the properties added.
	 */
	override fun addProperties(jsonObject: JSONObject) = jsonObject.apply {
		providerGroupedProperties.writeJson(this)
		offerGroupedProperties.toJson(this)
		// Only the page number is read from the catalog group; it is put directly rather than
		// having the group write itself.
		put("page number", catalogGroupedProperties.pageNumber)
		// JSONObject.put replaces an existing key, so these two keys override any same-named key
		// written by the groups above.
		put("url", url)
	}
}
