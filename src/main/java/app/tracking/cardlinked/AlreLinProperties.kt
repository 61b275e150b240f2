/*
 * Holds one card-linked coupon's fields and copies them into an event JSON under fixed keys. The
 * state is written as its string value and the tag names as a JSON array.
 */
package app.tracking.cardlinked

import org.json.JSONArray
import org.json.JSONObject

data class AlreLinProperties(
  val couponId: String,
  val couponIdentity: String?,
  val title: String?,
  val subtitle: String?,
  val alreLinState: AlreLinState?,
  val tagNames: List<String>?
) {

  fun putProperties(json: JSONObject) {
    json.put("coupon id", couponId)
    json.put("coupon identity", couponIdentity)
    json.put("title", title)
    json.put("subtitle", subtitle)
    json.put("card linked coupon state", alreLinState?.value)
    json.put("tag names", JSONArray(tagNames))
  }
}
