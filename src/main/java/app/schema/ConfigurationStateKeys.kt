package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Keys.of runs again on each invoke; hold the result where it is reused.
 */
object ConfigurationStateKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "configuration",
        "state"
    )
}
