/*
 * Builds the "coupon offer opened" analytics event. The provider, offer and offer-open property
 * groups each write their own keys into the same JSON object. The custom reveal button text from
 * the IxteRen group is then added under its own key.
 */
package analytics.ixteren

import analytics.provider.ProviderGroupedProperties
import analytics.offerproperties.OfferGroupedProperties
import offer.open.OfferOpenGroupedProperties
import coupon.IxteRenGroupedProperties

import analytics4.AnalyticsEvent

import org.json.JSONObject

data class IxteRenOpened(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val offerOpenGroupedProperties: OfferOpenGroupedProperties,
    val ixteRenGroupedProperties: IxteRenGroupedProperties,
) : AnalyticsEvent("coupon offer opened") {

    override fun addProperties(jsonObject: JSONObject): JSONObject = jsonObject.apply {
        // Each group writes straight into the object that apply returns, so its keys end up next
        // to the reveal-button property in one flat object.
        providerGroupedProperties.writeTo(jsonObject)
        offerGroupedProperties.writeProperties(jsonObject)
        offerOpenGroupedProperties.writeTo(jsonObject)
        put("custom reveal button text", ixteRenGroupedProperties.customRevealButtonText)
    }
}
