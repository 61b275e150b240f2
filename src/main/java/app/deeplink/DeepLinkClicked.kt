/*
 * Analytics event for a clicked deep link. addProperties writes the provider and offer groups
 * through their own writers, then adds the catalog page number and the URL, so the catalog group
 * contributes only its page number to the payload. equals compares the whole catalog group, while
 * hashCode mixes in only its page number.
 */
package app.deeplink

import analytics4.AnalyticsEvent
import analytics.offerproperties.OfferGroupedProperties
import analytics.provider.ProviderGroupedProperties
import app.analytics.catalog.CatalogGroupedProperties
import markers.EventMarker
import org.json.JSONObject

@EventMarker
class DeepLinkClicked(val providerGroupedProperties: ProviderGroupedProperties, val offerGroupedProperties: OfferGroupedProperties, val catalogGroupedProperties: CatalogGroupedProperties, val url: String) : AnalyticsEvent("deep link clicked") {
    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        // The groups are written before the explicit keys, so a "page number" or "url" key set by
        // either group is replaced by the values put below.
        providerGroupedProperties.writeTo(this)
        offerGroupedProperties.writeProperties(this)
        put("page number", catalogGroupedProperties.pageNumber)
        put("url", url)
    }

    override fun equals(other: Any?): Boolean = this === other || other is DeepLinkClicked && providerGroupedProperties == other.providerGroupedProperties && offerGroupedProperties == other.offerGroupedProperties && catalogGroupedProperties == other.catalogGroupedProperties && url == other.url

    override fun hashCode(): Int {
        var result = providerGroupedProperties.hashCode()
        result = 31 * result + offerGroupedProperties.hashCode()
        // Uses the page number Int directly in place of a hash of the catalog group.
        result = 31 * result + catalogGroupedProperties.pageNumber
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String = "DeepLinkClicked(providerGroupedProperties=$providerGroupedProperties, offerGroupedProperties=$offerGroupedProperties, catalogGroupedProperties=$catalogGroupedProperties, url=$url)"
}
