package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * code alone; invoke rebuilds this one-name Keys each time.
 */
object LocationCodeKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "code"
    )
}
