package app.model

import offers.json.JsonValue

/**
 * Wraps an optional Region2 value together with extra JSON values keyed by string.
 */
data class EnabledRegion(

    val value : Region2?,

    val unknownFields: Map<String, JsonValue>

)
