package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Two names, name before visual; keep alphabetical order when extending.
 */
object NameVisualKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "name",
        "visual"
    )
}
