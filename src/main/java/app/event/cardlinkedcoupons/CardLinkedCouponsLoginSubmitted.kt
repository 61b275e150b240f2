/*
 * Analytics event for a submitted card-linked-coupons login, whose payload is built by having the
 * provider properties and then the card properties write into one JSON object.
 */
package app.event.cardlinkedcoupons

import N0.AnalyticsEvent
import ed.CardGroupedProperties
import Ad.ProviderGroupedProperties
import org.json.JSONObject

data class CardLinkedCouponsLoginSubmitted(
    val providerGroupedProperties: ProviderGroupedProperties,
    val cardGroupedProperties: CardGroupedProperties
) : AnalyticsEvent("card linked coupons login submitted") {
    /**
     * Because of this order, any key both groups write keeps the card value.
     */
    override fun writeTo(json: JSONObject): JSONObject = json.apply {
        providerGroupedProperties.writeTo(this)
        cardGroupedProperties.writeTo(this)
    }
}
