/*
 * Builds the "carousel offer page displayed" event, letting provider, offer, page and offer-open
 * property groups each write their keys into one shared JSON object.
 */
package renronia

import analytics4.AnalyticsEvent
import app.analytics.carousel2.RenroNiaPageGroupedProperties
import app.events.offeropen.OfferOpenGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

internal data class RenroNiaPageDisplayed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val renroNiaPageGroupedProperties: RenroNiaPageGroupedProperties,
    val offerOpenGroupedProperties: OfferOpenGroupedProperties,
): AnalyticsEvent("carousel offer page displayed") {
    /**
     * Groups write in declaration order, and apply returns the caller's own object with their keys
     * added.
     */
    override fun addProperties(json: JSONObject) = json.apply {
        providerGroupedProperties.writeJson(this)
        offerGroupedProperties.toJson(this)
        renroNiaPageGroupedProperties.fillJson(this)
        offerOpenGroupedProperties.writeTo(this)
    }
}
