/*
 * Describes the card linked coupon activation request event, where addProperties has the provider,
 * optional card and AlreLin property groups each write into the caller's JSON object.
 */
package analytics.alrelin

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import app.tracking.cardlinked.AlreLinProperties
import card.CardGroupedProperties
import org.json.JSONObject

data class AlreLinActivationRequested(
    val providerGroupedProperties: ProviderGroupedProperties,
    val cardGroupedProperties: CardGroupedProperties?,
    val alreLinGroupedProperties: AlreLinProperties,
) : AnalyticsEvent(
    eventName = "card linked coupon activation requested",
) {
    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeJson(json)
        // Card properties are written only when present.
        cardGroupedProperties?.writeTo(json)
        alreLinGroupedProperties.putProperties(json)
        // Returns the same object that was passed in, now holding the groups' keys.
        return json
    }
}
