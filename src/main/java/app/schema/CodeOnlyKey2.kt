/*
 * Returns Moshi options whose sole entry, code, sits at index 0.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object CodeOnlyKey2 : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("code")
}
