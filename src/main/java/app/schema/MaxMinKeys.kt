/*
 * Moshi options in which max selects 0 and min selects 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object MaxMinKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("max", "min")
}
