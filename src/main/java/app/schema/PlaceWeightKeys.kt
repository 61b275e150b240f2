package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * image, place and weight, kept in plain alphabetical order.
 */
object PlaceWeightKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "image",
        "place",
        "weight"
    )
}
