/*
 * Groups optional common, in-store and online redemption details with free-text information, each
 * defaulting to null, while the extra JSON fields default to an empty map.
 */
package app.model

import app.schema.JsonValue

data class GiftCardRedemptionDetails(
    val common: GiftCardCommonRedemptionDetails? = null,
    val inStore: GiftCardInStoreRedemptionDetails? = null,
    val information: String? = null,
    val online: GiftCardOnlineRedemptionDetails? = null,
    val unknownFields: Map<String, JsonValue> = emptyMap()
) {
    // Prints the snake_case field names.
    override fun toString(): String =
        "GiftCardRedemptionDetails(common=$common, in_store=$inStore, information=$information, " +
            "online=$online, unknownFields=$unknownFields)"
}
