/*
 * Builds Moshi JsonReader.Options over five counter and timestamp names in list order, with
 * interactions_count at index 0 and last_dismissed_timestamp at index 4.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object InteractionStatsKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "interactions_count",
        "last_accepted_session_count",
        "last_accepted_timestamp",
        "last_dismissed_session_count",
        "last_dismissed_timestamp"
    )
}
