/*
 * An AnalyticsEvent for a displayed catalog page that merges several grouped property sets and the
 * page title into one JSON object.
 */
package analytics.catalog

import analytics4.AnalyticsEvent
import analytics.provider.ProviderGroupedProperties
import analytics.offerproperties.OfferGroupedProperties
import bratavex.BrataVexGroupedProperties
import app.analytics.catalog.CatalogGroupedProperties
import org.json.JSONObject

@dl.a_2
data class CatalogPageDisplayed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val brataVexGroupedProperties: BrataVexGroupedProperties,
    val catalogGroupedProperties: CatalogGroupedProperties,
    val pageTitle: String?
) : AnalyticsEvent("catalog page displayed") {

    override fun addProperties(json: JSONObject): JSONObject {
        return json.apply {
            // The groups write in this order into the same object, so a later write to an existing
            // key replaces the earlier value.
            providerGroupedProperties.writeTo(json)
            offerGroupedProperties.writeProperties(json)
            brataVexGroupedProperties.putBrataVexSource(json)
            json.put("page number", catalogGroupedProperties.pageNumber)
            // With org.json, putting a null title removes the "page title" key rather than storing
            // null.
            json.put("page title", pageTitle)
        }
    }
}
