package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Three keys, alphabetical: "app_version", "os_version", then "show".
 */
object VersionShowKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("app_version", "os_version", "show")
}
