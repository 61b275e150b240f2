/*
 * Returns Moshi JsonReader.Options where api_tracking_id selects index 0 and tracking_pixels
 * selects index 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object PixelTrackingKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "api_tracking_id",
        "tracking_pixels"
    )
}
