/*
 * Groups an optional code, pin and redemption link, each null by default, with extra JSON values.
 */
package app.model

import app.schema.JsonValue

data class GiftCardOnlineRedemptionDetails(
    val code: String? = null,
    val pin: String? = null,
    val redemption_link: Link? = null,
    val unknownFields: Map<String, JsonValue> = emptyMap()
)
