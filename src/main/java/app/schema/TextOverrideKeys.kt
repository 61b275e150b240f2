package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * disclaimer_text_override precedes introduction_text_override; both share the _text_override
 * suffix.
 */
object TextOverrideKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "disclaimer_text_override",
        "introduction_text_override"
    )
}
