/*
 * Holds one user coupon record: its nullable content, extracted date, sort key and tracking id,
 * plus any unmatched JSON fields in unknownFields.
 */
package app.model

import offers.json.JsonValue

data class AlreLinUserCoupon(
  val content: AlreLinUserCouponContent?,
  val extractedDate: DateTime?,
  val sortKey: String?,
  val trackingId: String?,
  val unknownFields: Map<String, JsonValue>?
) {
  override fun toString(): String =
    "AlreLinUserCoupon(content=$content, extracted_date=$extractedDate, sort_key=$sortKey, tracking_id=$trackingId, unknownFields=$unknownFields)"
}
