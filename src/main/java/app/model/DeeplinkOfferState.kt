/*
 * Immutable record pairing a required opened flag with a map of extra JSON values keyed by field
 * name.
 */
package app.model

import offers.json.JsonValue

data class DeeplinkOfferState(
    val opened: Boolean,
    val unknownFields: Map<String, JsonValue>
)
