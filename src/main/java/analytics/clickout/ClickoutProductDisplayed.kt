/*
 * Describes the clickout product displayed event, where addProperties has the provider, offer and
 * clickout product property groups write into the caller's JSON object in that order.
 */
package analytics.clickout

import analytics4.AnalyticsEvent
import app.clickout.ClickoutProductGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

data class ClickoutProductDisplayed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val clickoutProductGroupedProperties: ClickoutProductGroupedProperties,
) : AnalyticsEvent(eventName = "clickout product displayed") {

    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeJson(json)
        offerGroupedProperties.toJson(json)
        clickoutProductGroupedProperties.writeToJson(json)

        // Returns the caller's own object, so the caller sees every addition.
        return json
    }
}
