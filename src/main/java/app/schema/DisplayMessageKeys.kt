/*
 * Moshi options matching display_at_position as index 0 and message as 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object DisplayMessageKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("display_at_position", "message")
}
