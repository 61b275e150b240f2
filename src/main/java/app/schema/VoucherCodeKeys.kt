package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * One-name set; the 0 given to Lambda matches invoke taking no arguments.
 */
object VoucherCodeKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of("code")
}
