/*
 * Builds the carousel offer page closed analytics event. Four grouped property holders each write
 * into one shared JSONObject, and then the visibility duration is added last.
 */
package analytics.carousel

import analytics4.AnalyticsEvent
import analytics.offerproperties.OfferGroupedProperties
import analytics.provider.ProviderGroupedProperties
import app.model.carousel.RenroNiaPageGroupedProperties
import offer.open.OfferOpenGroupedProperties
import org.json.JSONObject

data class RenroNiaPageClosed(
        val providerGroupedProperties: ProviderGroupedProperties,
        val offerGroupedProperties: OfferGroupedProperties,
        val renroNiaPageGroupedProperties: RenroNiaPageGroupedProperties,
        val offerOpenGroupedProperties: OfferOpenGroupedProperties,
        val visibilityDuration: Double
) : AnalyticsEvent("carousel offer page closed") {
    override fun addProperties(json: JSONObject) = json.apply {
        providerGroupedProperties.writeTo(this)
        offerGroupedProperties.writeProperties(this)

        // Inside apply, json and this are the same object, so this call writes into the same event
        // JSON as the others.
        renroNiaPageGroupedProperties.putProperties(json)
        offerOpenGroupedProperties.writeTo(this)

        // JSONObject.put rejects NaN or infinite doubles with a JSONException, so
        // visibilityDuration must be finite.
        put("visibility duration", visibilityDuration)
    }
}
