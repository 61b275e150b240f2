package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Two keys, alphabetical: "display_at_position" sorts before "message".
 */
object DisplayMessageKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("display_at_position", "message")
}
