/*
 * Moshi options that pair code at index 0 with reason at 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object CodeReasonKeys2 : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("code", "reason")
}
