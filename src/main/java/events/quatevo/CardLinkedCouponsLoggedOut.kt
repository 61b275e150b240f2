/*
 * Builds the "card linked coupons logged out" event from provider and card property sets. Both
 * sets write into the same JSON object. Equality, hash and text form are written by hand over
 * those two fields, so two events are equal only when both sets match.
 */
package events.quatevo

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import card.CardGroupedProperties
import org.json.JSONObject

class CardLinkedCouponsLoggedOut(
    val cardGroupedProperties: CardGroupedProperties,
    val providerGroupedProperties: ProviderGroupedProperties,
) : AnalyticsEvent("card linked coupons logged out") {
    /**
     * Provider properties are written first, so card properties replace them on any shared key.
     */
    override fun addProperties(json: JSONObject) = json.apply {
        providerGroupedProperties.writeJson(this)
        cardGroupedProperties.writeTo(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardLinkedCouponsLoggedOut) return false
        return providerGroupedProperties == other.providerGroupedProperties &&
            cardGroupedProperties == other.cardGroupedProperties
    }

    /**
     * Combines the two hashes with multiplier 31, so provider hash 1 and card hash 2 give 1*31+2 =
     * 33.
     */
    override fun hashCode(): Int =
        providerGroupedProperties.hashCode() * 31 + cardGroupedProperties.hashCode()

    override fun toString(): String =
        "CardLinkedCouponsLoggedOut(providerGroupedProperties=" + providerGroupedProperties +
            ", cardGroupedProperties=" + cardGroupedProperties + ")"
}
