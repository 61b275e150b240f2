package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Sorted from accuracy to timestamp; lat precedes lng by its second letter.
 */
object LocationFixKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "accuracy",
        "delay",
        "geohash",
        "lat",
        "lng",
        "timestamp"
    )
}
