/*
 * Describes the "clickout product opened" analytics event. The three property groups are fixed
 * when the event is created, and addProperties copies them into the JSON object it receives.
 */
package analytics.clickout

import analytics4.AnalyticsEvent
import analytics.offerproperties.OfferGroupedProperties
import analytics.provider.ProviderGroupedProperties
import app.clickout.product.ClickoutProductGroupedProperties
import org.json.JSONObject

/**
 * Analytics event sent when a clickout product is opened.
 */
data class ClickoutProductOpened(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val clickoutProductGroupedProperties: ClickoutProductGroupedProperties
) : AnalyticsEvent("clickout product opened") {
    /**
     * Each group writes into the caller's JSONObject in this order, and that same object is
     * returned rather than a new one.
     */
    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeTo(json)
        offerGroupedProperties.writeProperties(json)
        clickoutProductGroupedProperties.writeToJson(json)
        return json
    }
}
