/*
 * Wraps an optional LorlaRaParameterType with extra JSON values keyed by string.
 */
package app.model

import offers.json.JsonValue

data class LorlaRaParameter(

    val type : LorlaRaParameterType?,

    val unknownFields: Map<String, JsonValue>

)
