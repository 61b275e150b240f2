/*
 * Holds a required opened flag plus a non-null map of JSON values.
 */
package app.model

import offers.json.JsonValue

data class LeafletOfferState(
    val opened: Boolean,
    val unknownFields: Map<String, JsonValue>,
)
