package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * One-key option set for "reason_code"; keys(...) is called on every invoke.
 */
object ReasonCodeKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("reason_code")
}
