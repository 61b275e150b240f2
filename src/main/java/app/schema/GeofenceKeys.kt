package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * radius_meter is one snake_case name, sorted after longitude alphabetically.
 */
object GeofenceKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "id",
        "latitude",
        "longitude",
        "radius_meter"
    )
}
