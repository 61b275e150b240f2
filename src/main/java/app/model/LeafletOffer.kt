/*
 * Bundles an offer's optional analytics, colors, issuer, pages, placements, notifications, title,
 * and validity and visibility intervals into one immutable value.
 */
package app.model

import offers.json.JsonValue

/**
 * No property has a default, so each must be passed, and equality also compares unknownFields.
 */
data class LeafletOffer(
    val analytics: OfferAnalytics?,
    val colorScheme: ColorScheme?,
    val issuer: OfferIssuer?,
    val locationNotifications: List<OfferLocationNotification>?,
    val pages: List<LeafletOfferPage>?,
    val placements: List<OfferPlacement>?,
    val title: String?,
    val validity: OfferTimeInterval?,
    val visibility: OfferTimeInterval?,
    val unknownFields: Map<String, JsonValue>?
) {
    // Field names are written in snake_case.
    override fun toString(): String =
        "LeafletOffer(analytics=$analytics, color_scheme=$colorScheme, issuer=$issuer, " +
            "location_notifications=$locationNotifications, pages=$pages, placements=$placements, " +
            "title=$title, validity=$validity, visibility=$visibility, unknownFields=$unknownFields)"
}
