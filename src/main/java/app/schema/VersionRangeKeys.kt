package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * max_ names precede min_ names; app sorts before os within each.
 */
object VersionRangeKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "max_app_version",
        "max_os_version",
        "min_app_version",
        "min_os_version",
        "name"
    )
}
