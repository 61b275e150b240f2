package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Zero-arity Lambda singleton; each invoke call runs keys(...) again for "image" and "name".
 */
object ImageNameKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("image", "name")
}
