/*
 * Analytics event for a revealed coupon code that fills the JSON in a fixed order: provider
 * properties first, then offer properties, then the custom reveal button text.
 */
package ixteren

import analytics4.AnalyticsEvent
import analytics.offerproperties.OfferGroupedProperties
import analytics.provider.ProviderGroupedProperties
import coupon.IxteRenGroupedProperties
import org.json.JSONObject

data class IxteRenCodeRevealed(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val ixteRenGroupedProperties: IxteRenGroupedProperties
) : AnalyticsEvent("coupon offer code revealed") {
    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        providerGroupedProperties.writeTo(this)
        offerGroupedProperties.writeProperties(this)
        // If this value is null, org.json's put removes the key instead of storing null.
        put("custom reveal button text", ixteRenGroupedProperties.customRevealButtonText)
    }
}
