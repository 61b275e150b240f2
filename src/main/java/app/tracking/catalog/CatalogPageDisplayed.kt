/*
 * Builds the catalog page displayed event. The provider, offer and feature groups each write their
 * own properties into the same JSON, in that order. The page number and page title are then put
 * directly, and the filled object is returned.
 */
package app.tracking.catalog

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import app.catalog.paging.CatalogGroupedProperties
import app.bratavex.BrataVexGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

data class CatalogPageDisplayed(
  val providerGroupedProperties: ProviderGroupedProperties,
  val offerGroupedProperties: OfferGroupedProperties,
  val brataVexGroupedProperties: BrataVexGroupedProperties,
  val catalogGroupedProperties: CatalogGroupedProperties,
  val pageTitle: String?
) : AnalyticsEvent(eventName = "catalog page displayed") {

  override fun addProperties(json: JSONObject): JSONObject = json.apply {
    providerGroupedProperties.writeJson(this)
    offerGroupedProperties.toJson(this)
    brataVexGroupedProperties.appendTo(this)
    // Only the page number is taken from the catalog group, as one key rather than through a write
    // method of its own.
    put("page number", catalogGroupedProperties.pageNumber)
    put("page title", pageTitle)
  }
}
