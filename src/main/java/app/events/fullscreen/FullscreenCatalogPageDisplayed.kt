/*
 * Describes the "fullscreen catalog page displayed" analytics event by combining provider, offer,
 * catalog and BrataVex property groups. When serialized, the provider and offer groups write their
 * own keys, only the page number comes from the catalog group, and the BrataVex group adds its
 * source last, so later writes win on any shared key. Equality compares all four groups whole.
 */
package app.events.fullscreen

import analytics.offerproperties.OfferGroupedProperties
import analytics.provider.ProviderGroupedProperties
import app.analytics.catalog.CatalogGroupedProperties
import analytics4.AnalyticsEvent
import bratavex.BrataVexGroupedProperties
import org.json.JSONObject

internal class FullscreenCatalogPageDisplayed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val catalogGroupedProperties: CatalogGroupedProperties,
    val brataVexGroupedProperties: BrataVexGroupedProperties,
) : AnalyticsEvent("fullscreen catalog page displayed") {

    override fun addProperties(json: JSONObject): JSONObject {
        return json.apply {
            providerGroupedProperties.writeTo(this)
            offerGroupedProperties.writeProperties(this)
            // Only the page number is sent, and other catalog values stay out of the JSON,
            // although toString prints the whole catalog group.
            put("page number", catalogGroupedProperties.pageNumber)
            brataVexGroupedProperties.putBrataVexSource(this)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FullscreenCatalogPageDisplayed) return false

        return providerGroupedProperties == other.providerGroupedProperties &&
                offerGroupedProperties == other.offerGroupedProperties &&
                catalogGroupedProperties == other.catalogGroupedProperties &&
                brataVexGroupedProperties == other.brataVexGroupedProperties
    }

    override fun hashCode(): Int {
        var result = providerGroupedProperties.hashCode()
        result = 31 * result + offerGroupedProperties.hashCode()
        // The page number is mixed in directly as an Int; for page 3 and a running result r, this
        // step gives 31·r + 3.
        result = 31 * result + catalogGroupedProperties.pageNumber
        result = 31 * result + brataVexGroupedProperties.hashCode()
        return result
    }

    override fun toString(): String {
        return "FullscreenCatalogPageDisplayed(" +
                "providerGroupedProperties=$providerGroupedProperties, " +
                "offerGroupedProperties=$offerGroupedProperties, " +
                "catalogGroupedProperties=$catalogGroupedProperties, " +
                "brataVexGroupedProperties=$brataVexGroupedProperties)"
    }
}
