package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Four keys in alphabetical order; "state" recurs across many of these key sets.
 */
object DevicePinKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() =
        JsonReader2.KeyOptions.keys(
            "desired_pin",
            "desired_product_configuration",
            "device",
            "state",
        )
}
