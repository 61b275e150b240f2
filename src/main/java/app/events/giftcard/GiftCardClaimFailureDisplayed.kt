/*
 * Analytics event sent when a gift card claim failure is shown, carrying the failure reason plus
 * the product and card property groups.
 */
package app.events.giftcard

import analytics4.AnalyticsEvent
import app.giftcard.claim.GiftCardClaimFailedGroupedProperties
import giftcard.product.GiftCardProductGroupedProperties
import giftcards.GiftCardGroupedProperties
import org.json.JSONObject

data class GiftCardClaimFailureDisplayed(
        val giftCardClaimFailedGroupedProperties: GiftCardClaimFailedGroupedProperties,
        val giftCardProductGroupedProperties: GiftCardProductGroupedProperties,
        val giftCardGroupedProperties: GiftCardGroupedProperties
): AnalyticsEvent("gift card claim failure displayed") {
    override fun addProperties(event: JSONObject) = event.apply {
        // The reason is written first, so a key with the same name from either group would replace
        // it, because JSONObject.put overwrites.
        put("reason", giftCardClaimFailedGroupedProperties.reason.analyticsValue)
        giftCardProductGroupedProperties.writeTo(event)
        giftCardGroupedProperties.writeTo(event)
    }
}
