/*
 * Analytics event for related offers shown in a carousel, built from four property groups.
 * addProperties fills one base object: the provider, offer and offer-open groups each write into
 * it through their own writer methods. The related offer ids are then added under a single key.
 */
package app.analytics.carousel

import analytics4.AnalyticsEvent
import app.events.offeropen.OfferOpenGroupedProperties
import app.offers2.NordaLioDisplayedGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONArray
import org.json.JSONObject

data class CarouselNordaLioDisplayedEvent(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val offerOpenGroupedProperties: OfferOpenGroupedProperties,
    val nordaLioDisplayedGroupedProperties: NordaLioDisplayedGroupedProperties
) : AnalyticsEvent(eventName = "carousel related offers displayed") {
    override fun addProperties(base: JSONObject): JSONObject {
        // All three group writers fill the same base object in place, in this order, before the
        // related offer ids are added.
        providerGroupedProperties.writeJson(base)
        offerGroupedProperties.toJson(base)
        offerOpenGroupedProperties.writeTo(base)
        // The ids are wrapped in a JSONArray so they are stored as a JSON array, not as one
        // string.
        base.put(
            "related offer ids",
            JSONArray(nordaLioDisplayedGroupedProperties.relatedOfferIds)
        )
        return base
    }

    /**
     * Nests each group's own toString output inside this event's text.
     */
    override fun toString(): String =
        "CarouselNordaLioDisplayed(providerGroupedProperties=$providerGroupedProperties" +
            ", offerGroupedProperties=$offerGroupedProperties" +
            ", offerOpenGroupedProperties=$offerOpenGroupedProperties" +
            ", nordaLioDisplayedGroupedProperties=$nordaLioDisplayedGroupedProperties)"
}
