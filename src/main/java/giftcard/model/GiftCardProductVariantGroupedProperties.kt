/*
 * Gift card variant denomination and price, written as four keys into a given JSON object.
 */
package giftcard.model

import org.json.JSONObject

data class GiftCardProductVariantGroupedProperties(
  val denominationAmount: Double,
  val denominationCurrency: String?,
  val priceAmount: Double,
  val priceCurrency: String?,
) {

  fun appendToJson(json: JSONObject) {
    json.apply {
      put("denomination amount", denominationAmount)
      // JSONObject.put with a null value removes the key, so a missing currency leaves no entry at
      // all.
      put("denomination currency", denominationCurrency)

      put("price amount", priceAmount)
      put("price currency", priceCurrency)
    }
  }
}
