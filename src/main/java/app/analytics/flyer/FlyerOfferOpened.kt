/*
 * Defines the analytics event for opening an offer from a flyer, whose properties come from three
 * grouped-property objects that each write into the same JSON object.
 */
package app.analytics.flyer

import analytics4.AnalyticsEvent

import analytics.offerproperties.OfferGroupedProperties

import analytics.provider.ProviderGroupedProperties

import offer.open.OfferOpenGroupedProperties

import org.json.JSONObject

internal data class FlyerOfferOpened(

    private val providerGroupedProperties: ProviderGroupedProperties,
    private val offerGroupedProperties: OfferGroupedProperties,
    private val offerOpenGroupedProperties: OfferOpenGroupedProperties

) : AnalyticsEvent(eventName = "flyer offer opened") {

    /**
     * Groups write in the order provider, offer, open, so if two groups share a key, the later put
     * wins.
     */
    override fun addProperties(json: JSONObject): JSONObject = json.run {
        providerGroupedProperties.addToJson(json = this)
        offerGroupedProperties.addToJson(json = this)
        offerOpenGroupedProperties.addToJson(json = this)
        this
    }
}
