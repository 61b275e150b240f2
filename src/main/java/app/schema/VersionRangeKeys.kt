/*
 * Builds Moshi JsonReader.Options over five version bound names, indexed max_app_version 0,
 * max_os_version 1, min_app_version 2, min_os_version 3 and name 4.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object VersionRangeKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "max_app_version",
        "max_os_version",
        "min_app_version",
        "min_os_version",
        "name"
    )
}
