package app.model

import offers.json.JsonValue

/**
 * Wraps the coupon tag's image and name, keeping unrecognised JSON fields.
 */
data class TagCouponContent(
    val image: ExternalImageReference?,
    val name: LanguageLocalizedString?,
    val unknownFields: Map<String, JsonValue>,
) {
    /**
     * The printed label is AlreLinUserCouponContentTag, not this class's name.
     */
    override fun toString(): String =
        "AlreLinUserCouponContentTag(image=$image, name=$name, unknownFields=$unknownFields)"
}
