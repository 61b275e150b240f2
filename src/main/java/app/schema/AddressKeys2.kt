package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * address sorts before address_string as its prefix; keep that order.
 */
object AddressKeys2 : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "address",
        "address_string",
        "location"
    )
}
