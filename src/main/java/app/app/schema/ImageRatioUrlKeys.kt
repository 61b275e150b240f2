package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Four keys, alphabetical, so "url_medium" follows "url_low" rather than sitting between.
 */
object ImageRatioUrlKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("ratio", "url_high", "url_low", "url_medium")
}
