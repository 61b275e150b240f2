/*
 * Builds new single-entry Moshi options on every invoke, matching code at 0.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object CodeLookupKey2 : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("code")
}
