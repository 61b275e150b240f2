/*
 * Holds an optional product name, product id and brand id and writes all three into a given JSON
 * object under fixed keys.
 */
package giftcard.properties

import org.json.JSONObject

data class GiftCardProductGroupedProperties(
  val productName: String? = null,
  val productId: String? = null,
  val brandId: String? = null
) {

  /**
   * A null field leaves no key, because JSONObject.put with a null value removes that key.
   */
  fun writeTo(writer: JSONObject) {
    writer.put("product name", productName)
    writer.put("product id", productId)
    writer.put("brand id", brandId)
  }
}
