package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * api_tracking_id then tracking_pixels; insert new names at their sorted position.
 */
object PixelTrackingKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "api_tracking_id",
        "tracking_pixels"
    )
}
