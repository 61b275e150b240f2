/*
 * Builds the fullscreen catalog page analytics event by having the provider, offer and BrataVex
 * grouped properties write into one JSON, taking only the page number from the catalog properties.
 */
package app.events.catalog

import analytics4.AnalyticsEvent
import app.catalog.paging.CatalogGroupedProperties
import app.bratavex.BrataVexGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

internal data class FullscreenCatalogPageDisplayed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val catalogGroupedProperties: CatalogGroupedProperties,
    val brataVexGroupedProperties: BrataVexGroupedProperties,
) : AnalyticsEvent("fullscreen catalog page displayed") {
    /**
     * Each writer adds to the JSON in place, and apply returns that same object.
     */
    override fun addProperties(json: JSONObject) = json.apply {
        providerGroupedProperties.writeJson(json)
        offerGroupedProperties.toJson(json)
        json.put("page number", catalogGroupedProperties.pageNumber)
        brataVexGroupedProperties.appendTo(json)
    }
}
