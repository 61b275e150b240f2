/*
 * Supplies a fresh single-name Moshi JsonReader.Options on each call, so selectName yields 0 for
 * animation and -1 otherwise.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object AnimationKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of("animation")
}
