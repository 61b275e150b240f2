/*
 * Wraps an optional Location2 and keeps any extra JSON values in a non-null unknownFields map.
 */
package app.model

import offers.json.JsonValue

data class DeviceLocation(
    val location: Location2?,
    val unknownFields: Map<String, JsonValue>,
)
