/*
 * Holds the general ways a gift card may be redeemed: barcode data, code, PIN and a link. Every
 * field is optional and defaults to null.
 */
package app.model

import offers.json.JsonValue

data class GiftCardCommonRedemptionDetails(
  val barcodeContent: String? = null,
  val barcodeFormat: BarcodeFormat? = null,
  val barcodeId: String? = null,
  val code: String? = null,
  val formattedBarcodeId: String? = null,
  val pin: String? = null,
  val redemptionLink: Link? = null,
  val unknownFields: Map<String, JsonValue> = emptyMap()
) {
  /**
   * Uses snake_case labels, and because unknownFields defaults to an empty map, absent extras
   * print as {} rather than null.
   */
  override fun toString(): String =
    "GiftCardCommonRedemptionDetails(barcode_content=$barcodeContent, barcode_format=$barcodeFormat, barcode_id=$barcodeId, code=$code, formatted_barcode_id=$formattedBarcodeId, pin=$pin, redemption_link=$redemptionLink, unknownFields=$unknownFields)"
}
