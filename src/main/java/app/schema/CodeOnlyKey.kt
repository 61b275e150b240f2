/*
 * Moshi options with one name, code, so any other key selects -1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object CodeOnlyKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("code")
}
