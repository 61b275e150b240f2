/*
 * Defines the "card barcode rescanned" analytics event, which carries provider and card property
 * groups and writes both into a JSON payload.
 */
package analytics.card

import analytics4.AnalyticsEvent
import analytics.provider.ProviderGroupedProperties
import cardproperties.CardGroupedProperties
import org.json.JSONObject

data class CardBarcodeRescanned(
    val providerGroupedProperties: ProviderGroupedProperties,
    val cardGroupedProperties: CardGroupedProperties
) : AnalyticsEvent(eventName = "card barcode rescanned") {
    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeTo(json)
        cardGroupedProperties.writeTo(json)
        // Returns the caller's object, now mutated, rather than a new one.
        return json
    }
}
