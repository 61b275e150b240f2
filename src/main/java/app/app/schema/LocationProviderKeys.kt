package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Four keys, alphabetical; "id" precedes "location_provider_id" and "logo_url".
 */
object LocationProviderKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() =
        JsonReader2.KeyOptions.keys(
            "id",
            "location_provider_id",
            "logo_url",
            "name",
        )
}
