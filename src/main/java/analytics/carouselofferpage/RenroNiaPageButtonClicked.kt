/*
 * Reports a click on the carousel offer page button, with a payload made of provider, offer and
 * page property groups.
 */
package analytics.carouselofferpage

import analytics4.AnalyticsEvent
import analytics.offerproperties.OfferGroupedProperties
import analytics.provider.ProviderGroupedProperties
import app.model.carousel.RenroNiaPageGroupedProperties
import org.json.JSONObject

data class RenroNiaPageButtonClicked(
    private val providerGroupedProperties: ProviderGroupedProperties,
    private val offerGroupedProperties: OfferGroupedProperties,
    private val renroNiaPageGroupedProperties: RenroNiaPageGroupedProperties,
) : AnalyticsEvent(
    eventName = "carousel offer page button clicked",
) {

    /**
     * The one JSONObject passed in goes to all three groups in turn and is then returned, so the
     * payload holds whatever each group adds.
     */
    override fun addProperties(json: JSONObject): JSONObject = json.also { json ->
        providerGroupedProperties.writeTo(json)
        offerGroupedProperties.writeProperties(json)
        renroNiaPageGroupedProperties.putProperties(json)
    }
}
