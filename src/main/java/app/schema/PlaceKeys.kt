package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * place alone; the zero arity keeps this a no-argument function.
 */
object PlaceKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of("place")
}
