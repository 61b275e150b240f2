package app.model

import offers.json.JsonValue

/* Container for offer page tracking data */
data class OfferPageAnalytics(
    val api_tracking_id: String?,
    val tracking_pixels: List<PageTrackingPixel>?,
    val unknownFields: Map<String, JsonValue>?
)
