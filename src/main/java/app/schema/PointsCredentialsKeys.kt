package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * credentials, points_config_reference, state: sorted, with each invoke rebuilding the set.
 */
object PointsCredentialsKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "credentials",
        "points_config_reference",
        "state"
    )
}
