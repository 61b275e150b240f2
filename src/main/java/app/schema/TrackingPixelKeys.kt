package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Two names in sorted order; Keys.of is called again per invoke.
 */
object TrackingPixelKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "api_tracking_id",
        "tracking_pixels"
    )
}
