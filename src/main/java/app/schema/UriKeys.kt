package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Lambda arity 0 pairs with the no-argument invoke that returns Keys.
 */
object UriKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of("uri")
}
