package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * identifier alone; the object is itself a function returning Keys.
 */
object IdentifierKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of("identifier")
}
