/*
 * Holds a gift card claim's nullable details, card reference, message and state, plus extra
 * JsonValue fields.
 */
package app.model

import app.schema.JsonValue

data class GiftCardClaim(
    public val details: GiftCardClaimDetails?,
    public val gift_card_reference: SyncObjectReference?,
    public val message: String?,
    public val state: GiftCardClaimState?,
    public val unknownFields: Map<String, JsonValue>
)
