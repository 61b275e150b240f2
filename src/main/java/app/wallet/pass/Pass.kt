/*
 * Holds one pass's JSON together with its optional images and translation table. Identifiers, the
 * pass type and the style object are derived lazily on first access.
 */
package app.wallet.pass

import android.graphics.Bitmap
import app.localization.LocalizationTable
import app.pass.PassType
import org.json.JSONObject

class Pass(
  val json: JSONObject,
  val logo: Bitmap?,
  val background: Bitmap?,
  val icon: Bitmap?,
  val footer: Bitmap?,
  val strip: Bitmap?,
  val thumbnail: Bitmap?,
  val translations: LocalizationTable?,
) {

  /**
   * optString yields an empty string when the key is absent.
   */
  val passTypeIdentifier: String by lazy { json.optString("passTypeIdentifier") }

  val serialNumber: String by lazy { json.optString("serialNumber") }

  val description: String by lazy { json.optString("description") }

  val passType by lazy {
    // Keys are tested in this order, so a JSON with both coupon and storeCard is STORE_CARD.
    when {
      json.has("boardingPass") -> PassType.BOARDING_PASS
      json.has("storeCard") -> PassType.STORE_CARD
      json.has("eventTicket") -> PassType.EVENT_TICKET
      json.has("coupon") -> PassType.COUPON
      else -> PassType.GENERIC
    }
  }

  val styleJson: JSONObject by lazy {
    when (passType) {
      PassType.BOARDING_PASS -> json.getJSONObject("boardingPass")
      PassType.COUPON -> json.getJSONObject("coupon")
      PassType.EVENT_TICKET -> json.getJSONObject("eventTicket")
      // getJSONObject throws JSONException when the chosen key is missing. That includes generic,
      // for any JSON without the other four keys.
      PassType.GENERIC -> json.getJSONObject("generic")
      PassType.STORE_CARD -> json.getJSONObject("storeCard")
    }
  }

  override fun toString() = "Pass(${description.take(64)})"

}
