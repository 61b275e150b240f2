/*
 * Holds a recipient's required target, its optional external details and a map of extra JSON
 * values.
 */
package app.model

import offers.json.JsonValue

/**
 * Only target has no default, and unknownFields starts as an empty map, so it is never null.
 */
data class GiftCardRecipient(
    val externalDetails: GiftCardRecipientExternalDetails? = null,
    val target: GiftCardRecipientTarget,
    val unknownFields: Map<String, JsonValue> = emptyMap()
) {
    // Lists the fields under their snake_case names.
    override fun toString(): String =
        "GiftCardRecipient(external_details=$externalDetails, target=$target, unknownFields=$unknownFields)"
}
