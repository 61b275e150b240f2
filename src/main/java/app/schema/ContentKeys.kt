package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * content alone; Keys.of is evaluated afresh whenever invoke runs.
 */
object ContentKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of("content")
}
