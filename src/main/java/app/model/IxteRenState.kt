/*
 * Holds required opened and revealed flags plus a non-null map of JSON values.
 */
package app.model

import offers.json.JsonValue

data class IxteRenState(
    val opened: Boolean,
    val revealed: Boolean,
    val unknownFields: Map<String, JsonValue>,
)
