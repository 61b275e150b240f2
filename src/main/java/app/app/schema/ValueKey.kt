package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * One-key option set for "value"; keys(...) runs on each invoke.
 */
object ValueKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("value")
}
