package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * color_on_primary precedes color_primary because the list stays strictly alphabetical.
 */
object PrimaryColorKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "color_on_primary",
        "color_primary"
    )
}
