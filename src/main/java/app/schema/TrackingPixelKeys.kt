/*
 * Creates Moshi JsonReader.Options in which selectName returns 0 for api_tracking_id and 1 for
 * tracking_pixels.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object TrackingPixelKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "api_tracking_id",
        "tracking_pixels"
    )
}
