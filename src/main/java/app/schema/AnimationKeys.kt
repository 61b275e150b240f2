package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Only animation is listed; invoke recreates the Keys on each call.
 */
object AnimationKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of("animation")
}
