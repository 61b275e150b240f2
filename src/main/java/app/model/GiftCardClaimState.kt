package app.model

import offers.json.JsonValue

/**
 * Unlike most models here, unknownFields cannot be null; pass emptyMap() at minimum.
 */
data class GiftCardClaimState(
    /* Current gift card code */
    val code: GiftCardClaimStateCode?,
    val unknownFields: Map<String, JsonValue>
)
