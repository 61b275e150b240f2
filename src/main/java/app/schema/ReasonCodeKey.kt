/*
 * Single-entry Moshi options that match reason_code at 0 and anything else at -1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object ReasonCodeKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("reason_code")
}
