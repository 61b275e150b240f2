package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Single "code" key; same list as CodeKey and CodeLookupKey, separate object.
 */
object CodeOnlyKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("code")
}
