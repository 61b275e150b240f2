package app.model

import offers.json.JsonValue

/**
 * Unlike OnlineIxteRen, this has pages and no showCouponCode. All fields are nullable with no
 * defaults, so pages may be null or empty.
 */
data class RenroNia(
    val analytics: OfferAnalytics?,
    val colorScheme: ColorScheme?,
    val issuer: OfferIssuer?,
    val locationNotifications: List<OfferLocationNotification>?,
    val pages: List<RenroNiaPage>?,
    val placements: List<OfferPlacement>?,
    val title: String?,
    val validity: OfferTimeInterval?,
    val visibility: OfferTimeInterval?,
    val unknownFields: Map<String, JsonValue>?
) {
    // Lists the fields under their snake_case names.
    override fun toString(): String =
        "RenroNia(analytics=$analytics, color_scheme=$colorScheme, issuer=$issuer" +
            ", location_notifications=$locationNotifications, pages=$pages, placements=$placements" +
            ", title=$title, validity=$validity, visibility=$visibility, unknownFields=$unknownFields)"
}
