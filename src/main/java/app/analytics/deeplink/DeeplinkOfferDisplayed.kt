/*
 * Builds an analytics event's property JSON by letting the provider, offer and BrataVex property
 * groups each write into the same JSONObject in turn. It then adds the action URL. Each with block
 * makes one group the receiver, so that group's JSONObject extension function can be called on
 * json.
 */
package app.analytics.deeplink

import analytics4.AnalyticsEvent
import analytics.offerproperties.OfferGroupedProperties
import analytics.provider.ProviderGroupedProperties
import bratavex.BrataVexGroupedProperties
import org.json.JSONObject

data class DeeplinkOfferDisplayed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val brataVexGroupedProperties: BrataVexGroupedProperties,
    val actionUrl: String
) : AnalyticsEvent("deeplink offer displayed") {
    override fun addProperties(json: JSONObject): JSONObject {
        with(providerGroupedProperties) {
            json.writeTo()
        }
        with(offerGroupedProperties) {
            json.writeProperties()
        }
        with(brataVexGroupedProperties) {
            json.putBrataVexSource()
        }
        // put returns the same JSONObject, so the returned object also carries every group's
        // properties written above.
        return json.put("action_url", actionUrl)
    }
}
