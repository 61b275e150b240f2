package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * value alone; this object is invoked with no arguments.
 */
object ValueKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "value"
    )
}
