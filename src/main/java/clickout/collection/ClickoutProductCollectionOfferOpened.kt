/*
 * Defines the internal "clickout product collection offer opened" analytics event, which adds no
 * keys itself and lets the provider, offer and offer-open property groups each write into the same
 * JSON object.
 */
package clickout.collection

import analytics4.AnalyticsEvent
import app.events.offeropen.OfferOpenGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

internal data class ClickoutProductCollectionOfferOpened(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val offerOpenGroupedProperties: OfferOpenGroupedProperties
) : AnalyticsEvent("clickout product collection offer opened") {
    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.apply {
        providerGroupedProperties.writeJson(this)
        offerGroupedProperties.toJson(this)
        offerOpenGroupedProperties.writeTo(this)
    }
}
