package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Just name; each invoke hands back a Keys built by Keys.of.
 */
object NameKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of("name")
}
