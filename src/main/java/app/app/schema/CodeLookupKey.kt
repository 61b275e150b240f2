package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Single "code" key, identical to CodeKey, CodeOnlyKey, CodeOnlyKey2 and CodeLookupKey2.
 */
object CodeLookupKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("code")
}
