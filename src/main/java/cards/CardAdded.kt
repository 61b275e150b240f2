package cards

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import card.CardGroupedProperties
import org.json.JSONObject

data class CardAdded(
    val providerGroupedProperties: ProviderGroupedProperties,
    val cardGroupedProperties: CardGroupedProperties?,
    val shareToken: String?,
): AnalyticsEvent("card added") {
    override fun addProperties(json: JSONObject) = json.apply {
        providerGroupedProperties.writeJson(this)
        // Card properties are omitted when null; the share token is still added.
        cardGroupedProperties?.writeTo(this)
        // org.json removes the key when shareToken is null.
        put("share token", shareToken)
    }
}
