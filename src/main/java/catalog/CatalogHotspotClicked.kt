/*
 * Analytics event for a click on a catalog hotspot, putting provider, offer and catalog details
 * plus the clicked URL into one JSON payload. addProperties hands the same object to each property
 * group to write its own keys, then adds two entries itself.
 */
package catalog

import analytics4.AnalyticsEvent
import app.catalog.paging.CatalogGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

data class CatalogHotspotClicked(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val catalogGroupedProperties: CatalogGroupedProperties,
    val url: String,
) : AnalyticsEvent("catalog hotspot clicked") {

    override fun addProperties(json: JSONObject) =
        json.apply {
            providerGroupedProperties.writeJson(this)
            offerGroupedProperties.toJson(this)
            // Only pageNumber is taken from catalogGroupedProperties; nothing else from that group
            // is written.
            put("page number", catalogGroupedProperties.pageNumber)
            put("url", url)
        }
}
