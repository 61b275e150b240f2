/*
 * Returns Moshi JsonReader.Options mapping credentials, points_config_reference and state to
 * indices 0, 1 and 2.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object PointsCredentialsKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "credentials",
        "points_config_reference",
        "state"
    )
}
