package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * One-key option set for "url"; ImageRatioUrlKeys uses "url_"-prefixed keys instead.
 */
object UrlKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("url")
}
