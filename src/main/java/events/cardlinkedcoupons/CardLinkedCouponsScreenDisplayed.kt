/*
 * Analytics event recording that the card linked coupons screen was shown. It writes the provider
 * and card property groups into the given JSON object and adds the display source label.
 */
package events.cardlinkedcoupons

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import card.CardGroupedProperties
import org.json.JSONObject

data class CardLinkedCouponsScreenDisplayed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val cardGroupedProperties: CardGroupedProperties,
    val cardLinkedCouponsScreenDisplaySource: CardLinkedCouponsDisplaySource
) : AnalyticsEvent("card linked coupons screen displayed") {
    /**
     * Mutates and returns the same JSON object passed in, so the caller's object receives every
     * property.
     */
    override fun addProperties(json: JSONObject): JSONObject = json
        .apply {
            providerGroupedProperties.writeJson(this)
            cardGroupedProperties.writeTo(this)
            put("card linked coupons screen display source", cardLinkedCouponsScreenDisplaySource.label)
        }
}
