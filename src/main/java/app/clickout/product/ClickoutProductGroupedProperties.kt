/*
 * Holds the display and position details of one clickout product and copies them into an analytics
 * JSON object under space-separated keys.
 */
package app.clickout.product

import org.json.JSONObject

data class ClickoutProductGroupedProperties(
    val productProviderId: String,
    val productPosition: Int,
    val productUrl: String,
    val productPrice: String,
    val productPriceOld: String,
    val productBadge: String,
    val productTitle: String,
    val fullWidthBanner: Boolean,
    val saleBadgeVisible: Boolean,
    val saleBadgeDiscountPercentage: Int?
) {
    /**
     * Writes every field into the given object in place and returns nothing, so any existing
     * entries with the same keys are overwritten.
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
        // When the percentage is null, JSONObject.put removes the key instead of storing a null,
        // so the output then has no discount entry.
        json.put("sale badge discount percentage", saleBadgeDiscountPercentage)
    }
}
