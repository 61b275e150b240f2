package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * logo_url then provider_id; add further names at their sorted place.
 */
object ProviderLogoKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "logo_url",
        "provider_id"
    )
}
