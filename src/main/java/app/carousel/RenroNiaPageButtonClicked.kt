/*
 * Analytics event for a button click on a carousel offer page, merging three property groups
 * (provider, offer and page) into one JSON object.
 */
package app.carousel

import analytics4.AnalyticsEvent
import app.analytics.carousel2.RenroNiaPageGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

data class RenroNiaPageButtonClicked(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val renroNiaPageGroupedProperties: RenroNiaPageGroupedProperties,
) : AnalyticsEvent(
    eventName = "carousel offer page button clicked",
) {
    override fun addProperties(jsonObject: JSONObject): JSONObject {
        // The groups write into the same object in turn, so a key set by two groups keeps the
        // later value.
        providerGroupedProperties.writeJson(jsonObject)
        offerGroupedProperties.toJson(jsonObject)
        renroNiaPageGroupedProperties.fillJson(jsonObject)
        return jsonObject
    }
}
