/*
 * Moshi options for four fields, with desired_pin at 0, desired_product_configuration at 1, device
 * at 2 and state at 3.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object DevicePinKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() =
        JsonReader.Options.of(
            "desired_pin",
            "desired_product_configuration",
            "device",
            "state",
        )
}
