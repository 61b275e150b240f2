/*
 * Moshi options holding only code, so a match always reads index 0.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object CodeLookupKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("code")
}
