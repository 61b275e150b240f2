package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Same "state" key as StateLookupKey; the two objects are independent singletons.
 */
object StateKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("state")
}
