package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Four keys in alphabetical order; each invoke calls keys(...) afresh.
 */
object PushTargetingKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("android_targeting", "ios_targeting", "message", "type")
}
