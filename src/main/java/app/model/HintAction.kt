/*
 * Holds an optional url_scheme (null by default) and a name-keyed map of extra JSON values (empty
 * by default).
 */
package app.model

import app.schema.JsonValue

data class HintAction(
    val url_scheme: String? = null,
    val unknownFields: Map<String, JsonValue> = emptyMap(),
)
