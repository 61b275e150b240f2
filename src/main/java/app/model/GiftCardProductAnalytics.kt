/*
 * Carries the brand and product ids used for gift card analytics, either of which may be null,
 * plus any unmapped JSON fields.
 */
package app.model

import offers.json.JsonValue

data class GiftCardProductAnalytics(
    val brandId: String?,
    val productId: String?,
    val unknownFields: Map<String, JsonValue>
) {
    /**
     * Gives an instance with both ids null and an empty map, and any two instances built this way
     * are equal.
     */
    constructor() :
            this(
                brandId = null,
                productId = null,
                unknownFields = emptyMap()
            )

    override fun toString() =
        "GiftCardProductAnalytics(brand_id=$brandId, product_id=$productId, unknownFields=$unknownFields)"
}
