/*
 * Defines the "card edit displayed" analytics event, whose properties are only what the provider
 * group and then the card group write into the given JSON object.
 */
package card.edit

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import card.CardGroupedProperties
import org.json.JSONObject

data class CardEditDisplayed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val cardGroupedProperties: CardGroupedProperties
) : AnalyticsEvent("card edit displayed") {
    override fun addProperties(jsonObject: JSONObject): JSONObject =
        jsonObject.apply {
            providerGroupedProperties.writeJson(this)
            cardGroupedProperties.writeTo(this)
        }
}
