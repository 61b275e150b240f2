package app.model

import app.schema.JsonValue

/**
 * All parameters have defaults, so HintTargetingSelveVio() builds an empty instance.
 */
data class HintTargetingSelveVio(
    val is_available: Boolean? = null,
    val is_enabled: Boolean? = null,
    val unknownFields: Map<String, JsonValue> = emptyMap(),
)
