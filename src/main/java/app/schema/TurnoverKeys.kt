package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * date, delta, description order by their second and third letters; turnover last.
 */
object TurnoverKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "date",
        "delta",
        "description",
        "turnover"
    )
}
