/*
 * Builds the "card displayed" analytics event by letting three grouped property objects write into
 * one shared JSON, then adding three flat fields.
 */
package app.events.card

import analytics4.AnalyticsEvent
import apptype.AppTypeGroupedProperties
import app.provider.ProviderGroupedProperties
import card.CardGroupedProperties
import org.json.JSONObject

internal data class CardDisplayed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val cardGroupedProperties: CardGroupedProperties,
    val appTypeGroupedProperties: AppTypeGroupedProperties,
    val isCardConfirmation: Boolean,
    val locationSource: LocationSource?,
    val cardDisplaySource: CardDisplaySource,
) : AnalyticsEvent("card displayed") {
    /**
     * Each writer changes the passed JSON in place, and apply returns that same object as the
     * result.
     */
    override fun addProperties(json: JSONObject) = json.apply {
        providerGroupedProperties.writeJson(json)
        cardGroupedProperties.writeTo(json)
        appTypeGroupedProperties.addTo(json)
        json.put("is card confirmation", isCardConfirmation)
        // When locationSource is null this puts null, which org.json treats as removing the key.
        json.put("location source", locationSource?.apiName)
        json.put("card display source", cardDisplaySource.apiName)
    }
}
