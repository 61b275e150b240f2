/*
 * Builds the "flyer displayed" analytics event from provider, offer and BrataVex property groups,
 * each of which writes its own keys into one shared JSON object.
 */
package flyer

import analytics4.AnalyticsEvent
import app.bratavex.BrataVexGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

internal data class FlyerDisplayed private constructor(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val brataVexGroupedProperties: BrataVexGroupedProperties,
): AnalyticsEvent("flyer displayed") {
    /**
     * This secondary constructor takes the groups in reverse order and passes them to the private
     * primary constructor.
     */
    constructor(
        brataVexGroupedProperties: BrataVexGroupedProperties,
        offerGroupedProperties: OfferGroupedProperties,
        providerGroupedProperties: ProviderGroupedProperties,
    ) : this(providerGroupedProperties, offerGroupedProperties, brataVexGroupedProperties)

    /**
     * apply returns the same object the caller passed in.
     */
    override fun addProperties(json: JSONObject) = json.apply {
        providerGroupedProperties.writeJson(this)
        offerGroupedProperties.toJson(this)
        brataVexGroupedProperties.appendTo(this)
    }
}
