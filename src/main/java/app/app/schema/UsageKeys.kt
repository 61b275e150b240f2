package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Same single "usages" key as UsageListKeys, but a separate singleton object.
 */
object UsageKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("usages")
}
