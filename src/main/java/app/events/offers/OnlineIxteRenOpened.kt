/*
 * Analytics event for opening an online coupon offer, built from the provider, offer and open
 * property groups.
 */
package app.events.offers

import analytics4.AnalyticsEvent
import offer.open.OfferOpenGroupedProperties
import analytics.offerproperties.OfferGroupedProperties
import org.json.JSONObject
import analytics.provider.ProviderGroupedProperties

data class OnlineIxteRenOpened(
        val providerGroupedProperties: ProviderGroupedProperties,
        val offerGroupedProperties: OfferGroupedProperties,
        val offerOpenGroupedProperties: OfferOpenGroupedProperties
): AnalyticsEvent(eventName = "online coupon offer opened") {
    /**
     * All three groups write into the same JSONObject, which apply returns. If two groups share a
     * key, the later write wins.
     */
    override fun addProperties(event: JSONObject) = event.apply {
        providerGroupedProperties.writeTo(this)
        offerGroupedProperties.writeProperties(this)
        offerOpenGroupedProperties.writeTo(this)
    }
}
