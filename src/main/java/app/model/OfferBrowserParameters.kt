/*
 * Carries an optional online coupon code plus any unmapped fields, both with defaults.
 */
package app.model

import offers.json.JsonValue

class OfferBrowserParameters(
    val onlineCouponCode: String? = null,
    val unknownFields: Map<String, JsonValue> = emptyMap()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferBrowserParameters) return false
        return onlineCouponCode == other.onlineCouponCode && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // For OfferBrowserParameters() the result is 31 * 0 + 0 = 0, since an empty map hashes to
        // 0, so all default instances share hash 0 and compare equal.
        var result: Int = onlineCouponCode?.hashCode() ?: 0
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String {
        return "OfferBrowserParameters(online_coupon_code=$onlineCouponCode, unknownFields=$unknownFields)"
    }
}
