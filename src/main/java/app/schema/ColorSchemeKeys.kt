package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Three names sorted ascending, so sort_priority falls last after name.
 */
object ColorSchemeKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "color_scheme",
        "name",
        "sort_priority"
    )
}
