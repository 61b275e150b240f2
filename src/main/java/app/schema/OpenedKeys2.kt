package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Single-name set, yet invoke still builds it anew on every call.
 */
object OpenedKeys2 : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of("opened")
}
