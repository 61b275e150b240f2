/*
 * Analytics event sent as "coupon offer opened". It writes the provider, offer and offer-open
 * property groups into the JSON object.
 */
package events.coupon

import analytics.coupon.IxteRenGroupedProperties
import analytics4.AnalyticsEvent
import app.events.offeropen.OfferOpenGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

data class IxteRenOpened(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val offerOpenGroupedProperties: OfferOpenGroupedProperties,
    val ixteRenGroupedProperties: IxteRenGroupedProperties
) : AnalyticsEvent("coupon offer opened") {
    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        providerGroupedProperties.writeJson(this)
        offerGroupedProperties.toJson(this)
        offerOpenGroupedProperties.writeTo(this)
        // Only the custom reveal button text is taken from this group; it is put directly rather
        // than written by the group itself.
        put("custom reveal button text", ixteRenGroupedProperties.customRevealButtonText)
    }
}
