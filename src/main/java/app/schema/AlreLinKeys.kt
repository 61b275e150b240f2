package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * alrelin_config_reference is one unbroken token, so it sorts before credentials.
 */
object AlreLinKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "alrelin_config_reference",
        "credentials",
        "state"
    )
}
