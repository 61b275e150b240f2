package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

/**
 * alrelin_config_reference is one unbroken token, so it sorts before credentials.
 */
object AlreLinKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "alrelin_config_reference",
        "credentials",
        "state"
    )
}
