/*
 * Pairs an optional identifier with optional group numbers; both default to null.
 */
package app.model

import app.schema.JsonValue

data class HintTargetingABTestConfiguration(
    val experiment_groups: List<Long>? = null,
    val experiment_identifier: String? = null,
    val unknownFields: Map<String, JsonValue> = emptyMap()
)
