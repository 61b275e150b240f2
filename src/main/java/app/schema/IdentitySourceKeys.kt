package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Three names in sorted order: identity, name, then source.
 */
object IdentitySourceKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "identity",
        "name",
        "source"
    )
}
