package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Same "state" key as StateKey, kept as a separate singleton object.
 */
object StateLookupKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("state")
}
