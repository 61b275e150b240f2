package app.model

import offers.json.JsonValue

/**
 * Wraps the coupon merchant's image and name, keeping unrecognised JSON fields.
 */
data class MerchantCouponContent(
    val image: ExternalImageReference?,
    val name: LanguageLocalizedString?,
    val unknownFields: Map<String, JsonValue>,
) {
    /**
     * The printed label is AlreLinUserCouponContentMerchant, not this class's name.
     */
    override fun toString(): String =
        "AlreLinUserCouponContentMerchant(image=$image, name=$name, unknownFields=$unknownFields)"
}
