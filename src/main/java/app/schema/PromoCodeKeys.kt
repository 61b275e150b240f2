/*
 * Creates one-name Moshi JsonReader.Options, so selectName yields 0 for code only.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object PromoCodeKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of("code")
}
