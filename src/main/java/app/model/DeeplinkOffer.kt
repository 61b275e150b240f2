package app.model

import offers.json.JsonValue

/**
 * An offer that opens [url]. Like the other offer types every field is nullable; the card mapper
 * decides which are required.
 */
data class DeeplinkOffer(
    val analytics: OfferAnalytics?,
    val browserParameters: OfferBrowserParameters?,
    val colorScheme: ColorScheme?,
    val issuer: OfferIssuer?,
    val locationNotifications: List<OfferLocationNotification>?,
    val placements: List<OfferPlacement>?,
    val title: String?,
    val url: String?,
    val validity: OfferTimeInterval?,
    val visibility: OfferTimeInterval?,
    val unknownFields: Map<String, JsonValue>?
)
