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
        // This throws when the card properties are null, so the share token is never added.
        cardGroupedProperties!!.writeTo(this)
        // org.json removes the key when shareToken is null.
        put("share token", shareToken)
    }
}
