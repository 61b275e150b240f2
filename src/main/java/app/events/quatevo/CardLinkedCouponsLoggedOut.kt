/*
 * Analytics event for logging out of card linked coupons. addProperties merges the provider and
 * card groups into the given JSONObject and returns it.
 */
package app.events.quatevo

import analytics4.AnalyticsEvent
import cards.CardGroupedProperties
import org.json.JSONObject
import analytics.provider.ProviderGroupedProperties

data class CardLinkedCouponsLoggedOut(
        val providerGroupedProperties: ProviderGroupedProperties,
        val cardGroupedProperties: CardGroupedProperties
) : AnalyticsEvent(eventName = "card linked coupons logged out") {
    override fun addProperties(event: JSONObject) = event.apply {
        providerGroupedProperties.writeTo(this)
        cardGroupedProperties.writeTo(this)
    }
}
