/*
 * Single-name Moshi options, for which selectName returns 0 for state and -1 otherwise.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object StateKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("state")
}
