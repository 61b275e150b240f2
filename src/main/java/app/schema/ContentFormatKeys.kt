package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * content then format; the pair stays in alphabetical order.
 */
object ContentFormatKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "content",
        "format"
    )
}
