package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Two keys in alphabetical order; keys(...) is called on each invoke.
 */
object ProviderNameKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("apple", "cysafen")
}
