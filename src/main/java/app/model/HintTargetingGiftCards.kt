/*
 * Holds an optional gift card count range and availability flag, with extra JSON fields defaulting
 * empty.
 */
package app.model

import app.schema.JsonValue

data class HintTargetingGiftCards (
    val gift_cards_count: Range? = null,
    val is_available: Boolean? = null,
    val unknownFields: Map<String, JsonValue> = emptyMap()
)
