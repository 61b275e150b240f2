/*
 * Returns Moshi JsonReader.Options where logo_url is index 0 and provider_id is index 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object ProviderLogoKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "logo_url",
        "provider_id"
    )
}
