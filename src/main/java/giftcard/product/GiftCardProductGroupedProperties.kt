/*
 * Optional product fields written into analytics JSON. org.json's put removes the key when given
 * null, so unset fields leave no entry.
 */
package giftcard.product

import org.json.JSONObject

data class GiftCardProductGroupedProperties(
    val productName: String? = null,

    val productId: String? = null,

    val brandId: String? = null
) {
    fun writeTo(writer: JSONObject) {
        writer
            .put("product name", productName)
            .put("product id", productId)
            .put("brand id", brandId)
    }
}
