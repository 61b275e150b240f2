/*
 * Holds one product's clickout details and writes them into a JSON object under space-separated
 * keys.
 */
package app.clickout

import org.json.JSONObject

data class ClickoutProductGroupedProperties(
    val productProviderId: String?,
    val productPosition: Int,
    val productUrl: String?,
    val productPrice: String?,
    val productPriceOld: String?,
    val productBadge: String?,
    val productTitle: String?,
    val fullWidthBanner: Boolean,
    val saleBadgeVisible: Boolean,
    val saleBadgeDiscountPercentage: Int?,
) {

    /**
     * Fills the caller's object instead of returning a new one, overwriting same-named keys; with
     * org.json, putting null removes the key, so null fields leave no entry.
     */
    fun writeToJson(json: JSONObject) {
        json.put("product provider id", productProviderId)
        json.put("product position", productPosition)
        json.put("product url", productUrl)
        json.put("product price", productPrice)
        json.put("product price old", productPriceOld)
        json.put("product badge", productBadge)
        json.put("product title", productTitle)
        json.put("full width banner", fullWidthBanner)
        json.put("sale badge visible", saleBadgeVisible)
        json.put("sale badge discount percentage", saleBadgeDiscountPercentage)
    }
}
