package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * type alone; Lambda's arity 0 matches the no-argument invoke.
 */
object TypeKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "type"
    )
}
