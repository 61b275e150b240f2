package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Same "usages" key as UsageKeys; changing one object leaves the other unchanged.
 */
object UsageListKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("usages")
}
