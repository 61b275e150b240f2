/*
 * Gathers the display text, visuals, button, placement and timing data of an OnlineIxteRen into
 * one immutable value, with extra JSON values kept in a map.
 */
package app.model

import offers.json.JsonValue

/**
 * Every field but showCouponCode is nullable, and none has a default, so each must be passed. The
 * generated equals and hashCode cover all fourteen fields, including unknownFields, while toString
 * is overridden.
 */
data class OnlineIxteRen(
    val analytics: OfferAnalytics?,
    val button: OnlineIxteRenButton?,
    val colorScheme: ColorScheme?,
    val description: String?,
    val image: OfferImage?,
    val issuer: OfferIssuer?,
    val locationNotifications: List<OfferLocationNotification>?,
    val placements: List<OfferPlacement>?,
    val showCouponCode: Boolean,
    val termsAndConditions: String?,
    val title: String?,
    val validity: OfferTimeInterval?,
    val visibility: OfferTimeInterval?,
    val unknownFields: Map<String, JsonValue>?
) {
    // Lists the fields under their snake_case names.
    override fun toString(): String =
        "OnlineIxteRen(analytics=$analytics, button=$button, color_scheme=$colorScheme" +
            ", description=$description, image=$image, issuer=$issuer" +
            ", location_notifications=$locationNotifications, placements=$placements" +
            ", show_coupon_code=$showCouponCode, terms_and_conditions=$termsAndConditions" +
            ", title=$title, validity=$validity, visibility=$visibility, unknownFields=$unknownFields)"
}
