/*
 * Wraps a nullable URI string and a nullable map of JSON values.
 */
package app.model

import offers.json.JsonValue

data class Link(
    val uri: String?,
    val unknownFields: Map<String, JsonValue>?,
)
