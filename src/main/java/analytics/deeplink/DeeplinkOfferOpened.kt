/*
 * Builds the "deeplink offer opened" analytics event: three grouped property sets write into the
 * event JSON, then the opened URL and optional coupon code are added.
 */
package analytics.deeplink

import analytics4.AnalyticsEvent
import analytics.offerproperties.OfferGroupedProperties
import analytics.provider.ProviderGroupedProperties
import offer.open.OfferOpenGroupedProperties
import org.json.JSONObject

data class DeeplinkOfferOpened(
    private val providerGroupedProperties: ProviderGroupedProperties,
    private val offerGroupedProperties: OfferGroupedProperties,
    private val offerOpenGroupedProperties: OfferOpenGroupedProperties,
    private val url: String,
    private val couponCode: String? = null
) : AnalyticsEvent("deeplink offer opened") {

    override fun addProperties(json: JSONObject) = json.apply {
        providerGroupedProperties.writeTo(this)
        offerGroupedProperties.writeProperties(this)
        offerOpenGroupedProperties.writeTo(this)

        // Runs after the group writers, so it overrides any same-named key.
        put(URL_KEY, url)
        // A null couponCode removes the key rather than storing null.
        put(COUPON_CODE_KEY, couponCode)
    }

    companion object {
        private const val URL_KEY = "url"
        private const val COUPON_CODE_KEY = "coupon code"
    }
}
