/*
 * Holds language, region and script codes; each defaults to null, and the JSON map defaults to
 * empty.
 */
package app.model

import offers.json.JsonValue

data class Locale2(
    val language_code: String? = null,
    val region_code: String? = null,
    val script_code: String? = null,
    val unknownFields: Map<String, JsonValue> = emptyMap(),
)
