package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * One-key option set for "action"; keys(...) runs on each invoke.
 */
object ActionKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("action")
}
