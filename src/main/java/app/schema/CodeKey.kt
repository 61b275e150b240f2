/*
 * Single-name Moshi options, for which selectName gives 0 for code and -1 otherwise.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object CodeKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("code")
}
