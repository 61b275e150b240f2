/*
 * Creates Moshi JsonReader.Options over nine names; each name's index is its list position, so
 * action is 0, priority is 4 and type is 8.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object MessageActionKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "action",
        "analytics",
        "content",
        "placement",
        "priority",
        "snooze_period",
        "style",
        "targeting",
        "type"
    )
}
