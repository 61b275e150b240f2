/*
 * Internal analytics event for the copy button on an online coupon offer. It writes provider and
 * offer properties into the same JSON object, then the coupon code.
 */
package coupon

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

internal data class OnlineIxteRenCopyButtonClicked(
    val providerGroupedProperties: ProviderGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val couponCode: String?,
) : AnalyticsEvent("online coupon offer copy button clicked") {

    override fun addProperties(json: JSONObject) =
        json.apply {
            providerGroupedProperties.writeJson(this)
            offerGroupedProperties.toJson(this)
            // couponCode may be null, and org.json then removes the "coupon code" key instead of
            // storing null.
            put("coupon code", couponCode)
        }
}
