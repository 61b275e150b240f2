/*
 * Analytics event for a shown flyer. The provider, offer and source property holders each write
 * their own keys into the same JSON object in turn, and that object is returned.
 */
package analytics.flyer

import analytics4.AnalyticsEvent
import analytics.offerproperties.OfferGroupedProperties
import analytics.provider.ProviderGroupedProperties
import bratavex.BrataVexGroupedProperties
import org.json.JSONObject

data class FlyerDisplayed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val brataVexGroupedProperties: BrataVexGroupedProperties,
) : AnalyticsEvent("flyer displayed") {
    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeTo(json)
        offerGroupedProperties.writeProperties(json)
        brataVexGroupedProperties.putBrataVexSource(json)
        return json
    }
}
