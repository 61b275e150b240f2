/*
 * Creates Moshi JsonReader.Options mapping image, place and weight to indices 0, 1 and 2.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object PlaceWeightKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "image",
        "place",
        "weight"
    )
}
