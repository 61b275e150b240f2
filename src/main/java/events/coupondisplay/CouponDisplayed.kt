/*
 * Builds the "coupon displayed" event from three grouped property sets, each of which writes its
 * own keys into the shared JSON object. Equality, hash and text form are written by hand and cover
 * those same three sets, so two events are equal exactly when all three sets are equal.
 */
package events.coupondisplay

import analytics4.AnalyticsEvent
import app.bratavex.BrataVexGroupedProperties
import app.provider.ProviderGroupedProperties
import offer.properties.OfferGroupedProperties
import org.json.JSONObject

class CouponDisplayed(
    val brataVexGroupedProperties: BrataVexGroupedProperties,
    val offerGroupedProperties: OfferGroupedProperties,
    val providerGroupedProperties: ProviderGroupedProperties,
) : AnalyticsEvent("coupon displayed") {
    /**
     * Writes provider, then offer, then BrataVex properties; if two sets use the same key, the
     * later put replaces the earlier value.
     */
    override fun addProperties(json: JSONObject) = json.apply {
        providerGroupedProperties.writeJson(this)
        offerGroupedProperties.toJson(this)
        brataVexGroupedProperties.appendTo(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponDisplayed) return false
        // Equality ignores constructor order and compares the three sets in the order provider,
        // offer, BrataVex.
        return providerGroupedProperties == other.providerGroupedProperties &&
            offerGroupedProperties == other.offerGroupedProperties &&
            brataVexGroupedProperties == other.brataVexGroupedProperties
    }

    /**
     * Folds the three hashes with multiplier 31, with Int overflow wrapping silently; hashes 1, 2
     * and 3 give (1*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int =
        (providerGroupedProperties.hashCode() * 31 + offerGroupedProperties.hashCode()) * 31 +
            brataVexGroupedProperties.hashCode()

    override fun toString(): String =
        "CouponDisplayed(providerGroupedProperties=" + providerGroupedProperties +
            ", offerGroupedProperties=" + offerGroupedProperties +
            ", brataVexGroupedProperties=" + brataVexGroupedProperties + ")"
}
