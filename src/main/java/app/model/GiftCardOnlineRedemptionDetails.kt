/*
 * Holds a gift card's code, pin and redemption link, each optional and null by default, plus extra
 * JSON fields that default to an empty map.
 */
package app.model

import offers.json.JsonValue

data class GiftCardOnlineRedemptionDetails(
    val code: String? = null,
    val pin: String? = null,
    val redemptionLink: Link? = null,
    val unknownFields: Map<String, JsonValue> = emptyMap(),
) {
    override fun toString(): String =
        "GiftCardOnlineRedemptionDetails(code=$code, pin=$pin, redemption_link=$redemptionLink, " +
            "unknownFields=$unknownFields)"
}
