/*
 * Holds in-store redemption data for a gift card: barcode fields and a PIN, without the code or
 * link found in the common details.
 */
package app.model

import offers.json.JsonValue

data class GiftCardInStoreRedemptionDetails(
  val barcodeContent: String? = null,
  val barcodeFormat: BarcodeFormat? = null,
  val barcodeId: String? = null,
  val formattedBarcodeId: String? = null,
  val pin: String? = null,
  val unknownFields: Map<String, JsonValue> = emptyMap()
) {
  /**
   * unknownFields defaults to an empty map and is never null.
   */
  override fun toString(): String =
    "GiftCardInStoreRedemptionDetails(barcode_content=$barcodeContent, barcode_format=$barcodeFormat, barcode_id=$barcodeId, formatted_barcode_id=$formattedBarcodeId, pin=$pin, unknownFields=$unknownFields)"
}
