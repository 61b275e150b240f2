/*
 * Holds optional note text; the extra JSON field map defaults to empty when omitted.
 */
package app.model

import offers.json.JsonValue

data class LoyaltyCardNote(
    val content: String?,
    val unknownFields: Map<String, JsonValue> = emptyMap()
)
