package app.model

import offers.json.JsonValue

/**
 * Holds an optional URL as a plain string, plus extra JSON values.
 */
data class ExternalImageReference(

    val url : String?,

    val unknownFields: Map<String, JsonValue>

)
