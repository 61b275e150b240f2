/*
 * Moshi options in which apple selects 0 and cysafen selects 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object ProviderNameKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("apple", "cysafen")
}
