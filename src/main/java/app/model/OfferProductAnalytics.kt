/*
 * Groups an offer product's tracking id and tracking pixel list. Every field, unknownFields
 * included, may be null and has no default.
 */
package app.model

import offers.json.JsonValue

data class OfferProductAnalytics(
  val apiTrackingId: String?,
  val trackingPixels: List<OfferTrackingPixel>?,
  val unknownFields: Map<String, JsonValue>?
) {
  override fun toString(): String =
    "OfferProductAnalytics(api_tracking_id=$apiTrackingId, tracking_pixels=$trackingPixels, unknownFields=$unknownFields)"
}
