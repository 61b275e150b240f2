/*
 * Analytics event for closing a clickout product collection offer, merging three property groups
 * and the visible duration into one payload.
 */
package app.analytics.clickout

import analytics4.AnalyticsEvent
import analytics.offerproperties.OfferGroupedProperties
import analytics.provider.ProviderGroupedProperties
import offer.open.OfferOpenGroupedProperties
import org.json.JSONObject

data class ClickoutProductCollectionOfferClosed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val offerOpenGroupedProperties: OfferOpenGroupedProperties,
    val visibilityDuration: Double
) : AnalyticsEvent("clickout product collection offer closed"){
    /**
     * Each group writes into the same object in order; JSONObject.put replaces existing keys, so a
     * later write wins any clash.
     */
    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        providerGroupedProperties.writeTo(json)
        offerGroupedProperties.writeProperties(json)
        offerOpenGroupedProperties.writeTo(json)
        put("visibility duration", visibilityDuration)
    }
}
