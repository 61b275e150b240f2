/*
 * Analytics event for a flyer offer button click. The provider and offer groups are written into
 * the base object first. Button text and URL are then put under fixed keys.
 */
package app.analytics.flyer

import analytics4.AnalyticsEvent
import offer.properties.OfferGroupedProperties
import app.provider.ProviderGroupedProperties
import org.json.JSONObject

data class FlyerOfferButtonClickedEvent(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val buttonText: String,
    val buttonUrl: String
) : AnalyticsEvent(eventName = "flyer offer button clicked") {
    override fun addProperties(base: JSONObject): JSONObject {
        providerGroupedProperties.writeJson(base)
        offerGroupedProperties.toJson(base)
        // Both button fields are non-null, so these two keys are always present in the result.
        base.put("button text", buttonText)
        base.put("button url", buttonUrl)
        return base
    }

    /**
     * Lists every constructor field, with nested groups in their own toString form.
     */
    override fun toString(): String =
        "FlyerOfferButtonClicked(providerGroupedProperties=$providerGroupedProperties" +
            ", offerGroupedProperties=$offerGroupedProperties, buttonText=$buttonText, buttonUrl=$buttonUrl)"
}
