/*
 * Defines the "unexpected input id" analytics event, built from the same provider and card
 * property groups as the barcode rescan event but sent under its own name.
 */
package analytics.input

import analytics4.AnalyticsEvent
import analytics.provider.ProviderGroupedProperties
import cardproperties.CardGroupedProperties
import org.json.JSONObject

data class UnexpectedInputId(
    val providerGroupedProperties: ProviderGroupedProperties,
    val cardGroupedProperties: CardGroupedProperties
) : AnalyticsEvent(eventName = "unexpected input id") {
    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeTo(json)
        cardGroupedProperties.writeTo(json)
        return json
    }
}
