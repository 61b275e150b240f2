package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * opened before revealed; OpenedKeys2 holds only the first of these.
 */
object RevealStateKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "opened",
        "revealed"
    )
}
